#!/usr/bin/env bash
# Unpacks the AARs Maven copied and builds the Android resources with Debian's aapt (see README).
#   main: AAR classes -> target/classes, app + library res -> R classes and target/resources.ap_
#   test: test AAR classes -> target/test-classes, Robolectric's test_config.properties
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unpack_classes() { # $1 aar dir, $2 classes dir
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        tmp=$(mktemp -d)
        unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
        for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        rm -rf "$tmp"
    done
}

if [ "$1" = test ]; then
    unpack_classes "$T/test-aars" "$T/test-classes"
    mkdir -p "$T/test-classes/com/android/tools"
    cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.norlavik.skinsforgirls
PROPS
    exit 0
fi

unpack_classes "$T/aars" "$T/classes"
rm -rf "$T/libres" "$T/gen" && mkdir -p "$T/libres" "$T/gen"
RES_ARGS=() PACKAGES=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/libres/$name"
    unzip -qo "$aar" 'res/*' AndroidManifest.xml R.txt -d "$dir" 2>/dev/null || true
    if [ -s "$dir/R.txt" ]; then
        PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
    [ -d "$dir/res" ] || continue
    # aapt1 and the API-29 framework: drop newer qualifiers, rewrite aapt2-only forms
    find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
    find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    RES_ARGS+=(-S "$dir/res")
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    "${ASSETS[@]}" -I "$FRAMEWORK" -J "$T/gen" --extra-packages "$EXTRA" -F "$T/resources.ap_"
find "$T/gen" -name '*.java' > "$T/gen/sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$T/gen/sources.txt"
