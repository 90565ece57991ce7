#!/usr/bin/env bash
# Maven's generate-sources step: puts each AAR's classes on the class path (compile-scope AARs in
# target/classes, test-scope ones in target/test-classes) and has aapt compile the app's res with
# the AARs' res into the R classes and the resource apk that Robolectric loads.
set -euo pipefail
target=$1
rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
packages=()
res=()
for scope in compile test; do
    out=$target/classes
    [ $scope = test ] && out=$target/test-classes
    for aar in "$target/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$target/aar/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # unzip exits 11, with a caution, when the jar holds no META-INF entry to exclude
            [ -e "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$out" 2>/dev/null || [ $? = 11 ]; }
        done
        if [ $scope = compile ] && [ -d "$dir/res" ]; then
            res+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
        fi
    done
done
aapt package -f -m --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -S src/main/res "${res[@]}" -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.apk"
