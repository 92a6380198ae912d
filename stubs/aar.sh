#!/bin/bash
# Unzips every AAR (classes onto the class path, META-INF kept) and links all resources with Debian's aapt:
# one resource set, one R class per package the code imports. Usage: aar.sh <build dir>
set -e
bd=$1; here=$(cd "$(dirname "$0")" && pwd); top=$here/..
mkdir -p "$bd/classes" "$bd/generated-sources/r"
res=(); pkgs=com.lorrevel.common_base:com.lorrevel.module_mine:com.lorrevel.module_message:com.lorrevel.module_login:com.lorrevel.module_shop:com.tencent.qcloud.tuikit.tuichat:com.tencent.qcloud.tuikit.tuicontact:com.tencent.qcloud.tuikit.tuigroup:com.tencent.qcloud.tuikit.tuiconversation
for aar in "$bd"/aar/*.aar; do
  x=$bd/aar-x/$(basename "$aar" .aar)
  if [ ! -d "$x" ]; then
    mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d "$bd/classes"
    for j in "$x"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$bd/classes"; done
    [ -d "$x/res" ] && find "$x/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
  fi
  if [ -d "$x/res" ] && [ -n "$(ls "$x/res")" ]; then
    res+=(-S "$x/res")
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  fi
done
[ -d "$here/res" ] && res=(-S "$here/res" "${res[@]}")
assets=(); [ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay --non-constant-id -J "$bd/generated-sources/r" \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -F "$bd/resources.ap_"
