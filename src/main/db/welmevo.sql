-- The local database that SQLiteAssetHelper copies from the assets on first start (welmevo.db,
-- version 4). The build makes target/assets/databases/welmevo.db from this file.
CREATE TABLE Settings ("Key" TEXT PRIMARY KEY, "Value" TEXT);

CREATE TABLE Country (CountryID INTEGER PRIMARY KEY, CountryNameAr TEXT, CountryNameEn TEXT, AdjustLunarDay INTEGER, CountryCode TEXT);
INSERT INTO Country VALUES (1, 'السعودية', 'Saudi Arabia', 0, 'SA');
INSERT INTO Country VALUES (2, 'مصر', 'Egypt', -1, 'EG');
INSERT INTO Country VALUES (3, 'الأردن', 'Jordan', -1, 'JO');
INSERT INTO Country VALUES (4, 'الإمارات', 'United Arab Emirates', 0, 'AE');
INSERT INTO Country VALUES (5, 'المغرب', 'Morocco', -2, 'MA');

CREATE TABLE City (CityID INTEGER PRIMARY KEY, CityNameEn TEXT, CityNameMultilingual TEXT, CityCode INTEGER, CityLatitude REAL, CityLongitude REAL, CountryID INTEGER);
INSERT INTO City VALUES (1, 'Mecca', 'مكة المكرمة', 101, 21.4225, 39.8262, 1);
INSERT INTO City VALUES (2, 'Riyadh', 'الرياض', 102, 24.7136, 46.6753, 1);
INSERT INTO City VALUES (3, 'Cairo', 'القاهرة', 201, 30.0444, 31.2357, 2);
INSERT INTO City VALUES (4, 'Amman', 'عمّان', 301, 31.9539, 35.9106, 3);
INSERT INTO City VALUES (5, 'Dubai', 'دبي', 401, 25.2048, 55.2708, 4);
INSERT INTO City VALUES (6, 'Rabat', 'الرباط', 501, 34.0209, -6.8416, 5);

PRAGMA user_version = 4;
