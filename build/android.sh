#!/bin/sh
# Unpacks each AAR that Maven copied to target/aars (classes.jar into target/classes, test AARs
# into target/test-classes) and runs aapt once: R.java for the app and the libraries, and
# target/resources.ap_ with the resources and assets that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
target=$PWD/target
res="-S src/main/res"
packages=""
for aar in "$target"/aars/*/*.aar; do
    dir="$target/aars/unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    case "$aar" in
        */test/*) classes="$target/test-classes" ;;
        *) classes="$target/classes"
           if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
           if [ -s "$dir/R.txt" ]; then
               packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
           fi ;;
    esac
    mkdir -p "$classes"
    if [ -f "$dir/classes.jar" ]; then (cd "$classes" && jar xf "$dir/classes.jar"); fi
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -0 jpg \
    -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml $res -A src/main/assets \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "${packages#:}"
