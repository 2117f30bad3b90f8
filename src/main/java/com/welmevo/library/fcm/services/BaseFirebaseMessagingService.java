package com.welmevo.library.fcm.services;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Firebase Message Service
 */
public abstract class BaseFirebaseMessagingService extends FirebaseMessagingService {}
