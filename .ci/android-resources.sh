#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every AAR to target/aar/.
#  1. each AAR's classes.jar (+ libs/*.jar) is unpacked into target/classes, so kotlinc, javac and surefire see it
#  2. aapt (v1) compiles app + library resources against the API 29 framework-res.apk into
#       target/r/**/R.java    (app package + every library package, same ids), compiled into target/classes
#       target/resources.apk  (binary resources, manifest and assets: what Robolectric loads)
#  3. target/test-classes/com/android/tools/test_config.properties points Robolectric at that apk
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/classes $T/r $T/test-classes/com/android/tools $T/aar-ids/values

res_dirs=(src/main/res)   # with aapt1 the first -S wins: app first, then the libraries
packages=()
for file in $T/aar/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar"
  unzip -qo "$file" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$aar" 2>/dev/null || true
  for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
  done
  if [ -n "$(ls -A "$aar"/res 2>/dev/null)" ]; then
    # aapt1 predates two things found in newer AARs: <id name=".."/> and format="" on an android: attr
    find "$aar"/res -path '*/values*/*.xml' -exec sed -i -E \
      -e 's|<id name="([^"]*)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="(android:[^"]*)"|<attr name="\1"|g' {} +
    res_dirs+=("$aar"/res)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p;T;q' "$aar"/AndroidManifest.xml)")
  fi
done

# aapt1 cannot resolve @id/x used before the @+id/x that declares it in the same layout: declare all ids up front
{ echo '<resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${res_dirs[@]}" || true; } | sort -u | sed -E 's|@\+id/(.*)|  <item type="id" name="\1"/>|'
  echo '</resources>'; } > $T/aar-ids/values/ids.xml
res_dirs+=($T/aar-ids)

res_args=()
for d in "${res_dirs[@]}"; do res_args+=(-S "$d"); done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets -I "$FRAMEWORK" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
  -J $T/r -F $T/resources.apk
# R as classes rather than a source root: ~35 MB of R.java would otherwise be parsed by kotlinc and javac each build
"${JAVA_HOME:+$JAVA_HOME/bin/}javac" --release 17 -nowarn -d $T/classes $(find $T/r -name R.java)

echo "android_resource_apk=$PWD/$T/resources.apk" > $T/test-classes/com/android/tools/test_config.properties
