#!/bin/bash
# Unzips the AARs that maven-dependency-plugin copied, puts their classes into target/classes,
# and has Debian's aapt make R (the app's and each library package's) and the resource package
# that Robolectric reads (binary resources mode).
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/../.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars
out=$target/aar-exploded
rdir=$target/generated-sources/r
mkdir -p "$out" "$rdir" "$target/classes" "$target/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] || continue
            unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes" || [ $? -eq 11 ]   # 11: no META-INF to leave out
        done
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    case "$name" in
        # aapt v1 rejects their <id name="..."/> values; the app declares those ids
        lifecycle-runtime-*|lifecycle-viewmodel-2*|savedstate-*) ;;
        # materialdrawer's res needs AARs the app does not use (only DrawerImageLoader is called)
        materialdrawer-*) continue ;;
        *) [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res") ;;
    esac
    case "$pkg" in
        ''|androidx.recyclerview|androidx.lifecycle.runtime) ;;   # these R stand in the first commit
        *) packages+=("$pkg") ;;
    esac
done
packages+=(com.evvolin.livemidroll)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)

aapt package -f --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res_args[@]}" -A "$base/src/main/assets" --extra-packages "$extra" \
    -m -J "$rdir" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.apps.tv9live.tv9kannadaliveapp
PROPS
