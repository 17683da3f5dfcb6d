#!/usr/bin/env bash
# Run by the build (pom.xml): puts each AAR's classes into target/classes, makes R and the resource
# apk that Robolectric reads with aapt, and the keystore of the tests' mail server.
set -eu
cd target
res=()
for aar in aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; unzip -q -o "$aar" classes.jar 'res/*' -d "$dir" || true
  unzip -q -o "$dir/classes.jar" -d classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
mkdir -p generated-sources/r
aapt package -f --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -m -J generated-sources/r \
  --extra-packages android.support.v7.appcompat -F app.apk
[ -f test.p12 ] || keytool -genkeypair -alias mail -keyalg RSA -dname CN=smtp.gmail.com -validity 3650 \
  -storetype PKCS12 -keystore test.p12 -storepass changeit -keypass changeit
