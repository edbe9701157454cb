#!/usr/bin/env bash
# Android resource step for a Maven-only build (no Gradle, no Android SDK).
# exec-maven-plugin calls it in generate-sources, after maven-dependency-plugin:build-classpath
# wrote target/aars-main.txt and target/aars-test.txt (':'-separated .aar paths in Maven's order).
#   1. unzip each AAR once into target/aars/<artifactId>-<version>/
#   2. classes.jar and libs/*.jar of main AARs -> target/classes (javac's and the tests' class path),
#      of test-only AARs (androidx.test:monitor, ...) -> target/test-classes
#   3. aapt: app res + every AAR's res -> R.java for the app and for each library package
#      (final ids) in target/generated-sources/r, and target/resources.ap_ (resources.arsc,
#      binary manifest, res files, assets), target/R.txt
#   4. target/test-classes/com/android/tools/test_config.properties, read by Robolectric
# usage: android-res.sh <project dir> [framework-res.apk]
# needs: aapt, android-framework-res (Debian: apt-get install -y aapt android-framework-res), unzip, perl;
# as root with apt-get it installs the first two itself when they are missing
set -euo pipefail

BASE=$(cd "${1:-.}" && pwd)
FRAMEWORK=${2:-/usr/share/android-framework-res/framework-res.apk}
T=$BASE/target

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "android-res.sh: installing Debian's aapt and android-framework-res"
    apt-get update -q >/dev/null && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res >/dev/null
  fi
  command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
    { echo "android-res.sh: need aapt and $FRAMEWORK: apt-get install -y aapt android-framework-res" >&2; exit 1; }
fi
mkdir -p "$T/aars" "$T/classes/.aars" "$T/test-classes/.aars"

# the manifest aapt and Robolectric read: ${applicationId} (a Gradle placeholder) -> the package
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
MANIFEST=$T/AndroidManifest.xml
sed "s/\${applicationId}/$app_pkg/g" "$BASE/src/main/AndroidManifest.xml" > "$MANIFEST.new"
cmp -s "$MANIFEST.new" "$MANIFEST" && rm "$MANIFEST.new" || mv "$MANIFEST.new" "$MANIFEST"

read_list() { if [ -f "$1" ]; then tr ':' '\n' < "$1" | sed '/^$/d'; fi; }
mapfile -t MAIN_AARS < <(read_list "$T/aars-main.txt")
mapfile -t ALL_AARS < <(read_list "$T/aars-test.txt")

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

# unzip an AAR once (again when the .aar is newer); sets $dir
explode() {
  dir=$T/aars/$(basename "$1" .aar)
  if [ ! -f "$dir/.done" ] || [ "$1" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    # aapt v1 rejects a format on a framework attribute in a declare-styleable
    # (<attr format="float" name="android:alpha"/>, constraintlayout 2.x); aapt2 ignores it
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e \
        's{<attr\b[^>]*\bname="android:[^"]*"[^>]*>}{ my $t = $&; $t =~ s/\s+format="[^"]*"//; $t }ge' {} +
    fi
    touch "$dir/.done"
  fi
}

# copy an AAR's classes into a folder Maven already has on the class path (once per folder)
add_classes() { # <aar dir> <class folder>
  local stamp j
  stamp=$2/.aars/$(basename "$1")
  [ -f "$stamp" ] && [ ! "$1/.done" -nt "$stamp" ] && return 0
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    # unzip exits 11 when an excluded name is absent: fine
    unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' \
      'module-info.class' 2>/dev/null || [ $? -eq 11 ]
  done
  touch "$stamp"
}

res_args=(-S "$BASE/src/main/res")   # aapt v1: the first -S wins, later ones are overlays
pkgs=()
declare -A is_main=()
rm -rf "$T/merged-assets"; mkdir -p "$T/merged-assets"

for aar in "${MAIN_AARS[@]}"; do
  is_main[$aar]=1
  explode "$aar"
  add_classes "$dir" "$T/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$T/merged-assets/"; fi
  pkg=$(manifest_package "$dir/AndroidManifest.xml")
  # a library with resources refers to its own R class: generate one for its package
  if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && { [ -s "$dir/R.txt" ] || [ -d "$dir/res" ]; }; then
    case " ${pkgs[*]-} " in *" $pkg "*) ;; *) pkgs+=("$pkg") ;; esac
  fi
done
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$T/merged-assets/"; fi

for aar in "${ALL_AARS[@]}"; do   # test-only AARs: classes only
  [ -n "${is_main[$aar]-}" ] && continue
  explode "$aar"
  add_classes "$dir" "$T/test-classes"
done

extra=$(IFS=:; echo "${pkgs[*]-}")
rm -rf "$T/r-new"; mkdir -p "$T/r-new" "$T/generated-sources/r"
# no --non-constant-id: R ids are final, so `case R.id.x:` compiles
aapt package -f -m \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  "${res_args[@]}" -A "$T/merged-assets" \
  --auto-add-overlay ${extra:+--extra-packages "$extra"} \
  -J "$T/r-new" --output-text-symbols "$T" \
  -F "$T/resources.ap_"

# replace only R.java files that changed, so an unchanged build does not recompile everything
(cd "$T/r-new" && find . -name R.java) | while read -r f; do
  cmp -s "$T/r-new/$f" "$T/generated-sources/r/$f" ||
    { mkdir -p "$(dirname "$T/generated-sources/r/$f")"; cp "$T/r-new/$f" "$T/generated-sources/r/$f"; }
done
(cd "$T/generated-sources/r" && find . -name R.java) | while read -r f; do
  [ -f "$T/r-new/$f" ] || rm -f "$T/generated-sources/r/$f"
done

# Robolectric 4.18.1 reads these three keys (org.robolectric.internal.DefaultManifestFactory)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$app_pkg
EOF
echo "android-res.sh: ${#MAIN_AARS[@]} AARs; R for $app_pkg + ${#pkgs[@]} library packages; resources.ap_ $(du -h "$T/resources.ap_" | cut -f1)"
