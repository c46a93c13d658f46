#!/usr/bin/env bash
# Unpacks the AAR dependencies (copied by maven-dependency-plugin into target/aar/{main,test})
# onto the class paths and runs aapt, which writes the R classes and the resources apk.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/generated-sources/r" "$T/classes" "$T/test-classes"

res_args=()
packages=(io.galvafen.viewmodel io.galvafen.library com.branetix.library)

jar_into() { # unzip exits 1 on a warning, such as an empty jar
  unzip -qo "$1" -d "$2" || [ $? -eq 1 ]
}

unpack() { # $1 = aar file, $2 = class output folder
  local name dir
  name=$(basename "$1" .aar)
  dir="$T/aar/x/$name"
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then jar_into "$dir/classes.jar" "$2"; fi
  for j in "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then jar_into "$j" "$2"; fi
  done
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}

for a in "$T"/aar/main/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aar/test/*.aar; do unpack "$a" "$T/test-classes"; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  $( [ -d src/main/assets ] && echo "-A src/main/assets" ) \
  -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
