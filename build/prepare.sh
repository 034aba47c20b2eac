#!/bin/bash
# Runs in Maven's generate-sources phase (pom.xml, exec-maven-plugin):
# unpacks the AARs that Maven copied to target/aar and target/test-aar, puts their classes on the class path
# (target/classes, target/test-classes), links src/main/res with each AAR's res through aapt into R and
# target/resources.ap_ (the resource package Robolectric loads), and copies src/main/java, less the files
# listed in build/excluded.txt, to target/src, which the compilers read.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar-x $T/src $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=() packages=(app app.android.main app.chat app.location app.main.core com.app.android com.mobile.auth)
for aar in $T/aar/*.aar $T/test-aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=$T/classes; [[ $aar == $T/test-aar/* ]] && out=$T/test-classes
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
  if [ $out = $T/classes ]; then
    if [ -d "$d/res" ]; then
      # aapt 1 knows no <id/> tag: write it as <item type="id"/>
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
      res+=(-S "$d/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# SmartRefreshLayout is built against the old support library: point it at AndroidX, as a jetifier does
python3 build/jetify.py $T/classes/com/scwang
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.talnomex.android
PROPS
cp -r src/main/java $T/src
sed -e '/^#/d' -e '/^\s*$/d' build/excluded.txt | (cd $T/src && xargs -r rm -rf --)
