#!/bin/bash
# Unpacks the AARs Maven copied into target/aars (target/test-aars for test-only ones), puts their
# classes on the class path, rewrites their res for Debian's aapt 1 and generates the R classes and
# the resource apk (target/app.ap_) that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/r $T/app.ap_
mkdir -p $T/aar $T/r $T/classes $T/test-classes
pkgs=""
sargs=()
for a in $T/aars/*.aar $T/test-aars/*.aar; do
  [ -f "$a" ] || continue
  n=$(basename "$a" .aar)
  d=$T/aar/$n
  mkdir -p $d
  unzip -qo "$a" -d $d
  out=$T/classes
  case "$a" in $T/test-aars/*) out=$T/test-classes ;; esac
  for j in $d/classes.jar $d/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'module-info.class' '*/module-info.class' -d $out 2>/dev/null || true
  done
  [[ $out == $T/test-classes ]] && continue
  has_res=0
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then has_res=1; fi
  if [ $has_res = 1 ] || [ -s $d/R.txt ]; then
    p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
    case ":$pkgs:" in *":$p:"*) ;; *) pkgs="$pkgs:$p" ;; esac
  fi
  if [ $has_res = 1 ]; then
    rm -rf $d/res/*-v3?
    find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name=("[^"]*")( */>|></id>)#<item type="id" name=\1/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<dimen name=("[^"]*")>([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name=\1>\2</item>#g' {} +
    find $d/res \( -path '*/layout*' -o -path '*/menu*' -o -path '*/xml*' \) -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    sargs+=(-S $d/res)
  fi
done
aapt package -f -m --auto-add-overlay --no-crunch --min-sdk-version 21 --target-sdk-version 29 \
  --extra-packages "${pkgs#:}" -M src/main/AndroidManifest.xml -S src/main/res "${sargs[@]}" \
  -A src/main/assets -I $FW -J $T/r -F $T/app.ap_
