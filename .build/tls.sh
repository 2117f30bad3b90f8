#!/usr/bin/env bash
# Makes the replacement server's self-signed key (for 127.0.0.1) and a trust store holding its
# certificate, which the tests and the start trust. Made once per build dir; nothing is committed.
set -euo pipefail
dir=$1/tls
[ -f "$dir/trust.p12" ] && exit 0
mkdir -p "$dir"; rm -f "$dir"/*.p12 "$dir"/server.cer
keytool -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=127.0.0.1 \
  -ext SAN=ip:127.0.0.1 -keystore "$dir/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias server -keystore "$dir/server.p12" -storepass changeit -file "$dir/server.cer"
keytool -importcert -noprompt -alias server -file "$dir/server.cer" -keystore "$dir/trust.p12" \
  -storetype PKCS12 -storepass changeit
