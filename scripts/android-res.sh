#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): puts the classes of every unpacked AAR on the
# class path, makes R for the app and for each library package with Debian's aapt, and writes
# the binary-resource settings that Robolectric reads.
set -u
framework=$1
cd "$(dirname "$0")/.."
out=target
aars=$out/aar
mkdir -p $out/classes $out/generated-sources/r $out/test-classes/com/android/tools

res_args=()
packages=()
for aar in $out/aar-files/*.aar; do
  dir=$aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d $out/classes 2>/dev/null; fi
  done
  if [ -d "$dir/res" ]; then
    # Debian's aapt 1 rejects <id name="x"/> in values; the same entry as an item is accepted.
    grep -rl '<id name=' "$dir/res" --include='*.xml' 2>/dev/null \
      | xargs -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    # Nor does it take a format on an android: attribute inside a styleable.
    grep -rl '<attr format="[^"]*" name="android:' "$dir/res" --include='*.xml' 2>/dev/null \
      | xargs -r sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
    res_args+=(-S "$dir/res")
  fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
  fi
done
# Library stand-ins under stubs/ that carry resources of their own.
for dir in stubs/res-*; do
  [ -d "$dir" ] || continue
  res_args+=(-S "$dir/res")
  packages+=("$(cat "$dir/package")")
done
# Packages of the project whose own R the code imports.
packages+=(com.alrebex.open com.veldavex.sdk net.youmi.overseas.android com.tapjoy.sdk com.sylavio.emojiview)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.talmetra.gaming | paste -sd:)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$framework" -J $out/generated-sources/r --extra-packages "$extra" 2> >(grep -v "nothing matches overlay" >&2) \
  -F $out/app.ap_ || exit 1

root=$(pwd)
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$out/app.ap_
android_custom_package=com.talmetra.gaming
PROPS
