#!/usr/bin/env bash
# Build helper called by pom.xml (exec-maven-plugin): the Android steps Maven has no plugin for here.
#   android-build.sh res              unpack the AARs (target/aar) onto the class paths, link all
#                                     resources with Debian's aapt: R.java for the app and each
#                                     library package, and the resource apk Robolectric loads
#   android-build.sh compile <cp>     AndroidAnnotations pass 1 (only the _ classes the sources lack),
#                                     then javac pass 2 of everything against API 25
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

res() {
  rm -rf $T/aar-res $T/generated-sources/r && mkdir -p $T/aar-res $T/generated-sources/r $T/classes $T/aar-test-classes $T/test-classes/com/android/tools
  local args=() pkgs=()
  for aar in $T/aar/*.aar; do
    local name dir out=$T/classes
    name=$(basename "$aar" .aar); dir=$T/aar-res/$name
    case "$name" in monitor-*|espresso-*) out=$T/aar-test-classes ;; esac
    unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -x "META-INF/*" -d "$out" > /dev/null 2>&1; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      args+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
  local extra; extra=$(IFS=:; echo "${pkgs[*]}")
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
  # the committed com/garlano/Manifest.java stands for the one aapt writes
  rm -f $T/generated-sources/r/com/garlano/Manifest.java
  cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.garlano
PROPS
}

compile() {
  local cp="$ANDROID25:$T/classes:$1" roots="src/main/java:$T/generated-sources/r:stubs/gms:stubs/stepview"
  rm -rf $T/aa-fix $T/aa-scratch $T/generated-sources/aa && mkdir -p $T/aa-fix $T/aa-scratch $T/generated-sources/aa
  javac -nowarn -proc:none -d $T/aa-fix -cp "$cp" build/aa-fix/org/androidannotations/helper/ModelConstants.java
  # pass 1: the processor sees the sources without the committed _ and $$Parcelable files, which
  # it reaches through -sourcepath; it reports the classes that exist nowhere yet and still writes.
  find src/main/java $T/generated-sources/r -name '*.java' ! -name '*_.java' ! -name '*$$Parcelable.java' > $T/aa-inputs.txt
  javac -nowarn -proc:only -encoding UTF-8 -source 8 -target 8 -processorpath "$T/aa-fix:$cp" -cp "$cp" \
    -sourcepath "$roots" -s $T/aa-scratch -AandroidManifestFile=src/main/AndroidManifest.xml \
    @$T/aa-inputs.txt > $T/aa-pass1.log 2>&1 || true
  (cd $T/aa-scratch && find . -name '*.java') | while read -r f; do
    [ -f "src/main/java/$f" ] || { mkdir -p "$(dirname "$T/generated-sources/aa/$f")"; cp "$T/aa-scratch/$f" "$T/generated-sources/aa/$f"; }
  done
  # pass 2: everything, as it stands, against API 25
  find src/main/java $T/generated-sources/aa $T/generated-sources/r stubs/gms stubs/stepview -name '*.java' > $T/javac-inputs.txt
  javac -nowarn -proc:none -encoding UTF-8 -source 8 -target 8 -Xlint:-options -d $T/classes -cp "$cp" @$T/javac-inputs.txt
}

"$@"
