#!/bin/bash
# Unpacks the AARs that Maven copied into target/aars (their classes go into target/classes) and
# compiles the app's and the AARs' resources and assets with Debian's aapt into one resource APK
# and the R classes, then tells Robolectric where they are.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-x $T/generated-sources/r $T/assets
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/assets $T/test-classes/com/android/tools
RES=(-S src/main/res)
PKGS=com.selbevia.midunovel.view:com.selbevia.midunovel.nativead
if [ -d src/main/assets ]; then cp -r src/main/assets/. $T/assets/; fi
for aar in $T/aars/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes -x 'META-INF/*'; fi
    done
    if [ -d "$d/res" ]; then
        # aapt 1 reads no <id name="x"/>, the aapt2 form
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
        RES+=(-S "$d/res")
    fi
    if [ -d "$d/assets" ]; then cp -r "$d/assets/." $T/assets/; fi
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -A $T/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.apk \
    -J $T/generated-sources/r --extra-packages "$PKGS"
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=com.garrilix.yundong
END
