#!/bin/sh
# Called by the Maven build (generate-sources): unpacks the AARs that it copied, puts their
# classes on the class paths and makes R for the app and the support libraries with Debian's aapt.
set -e
t=target
res=
for aar in $t/aars/*.aar $t/test-aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    classes=$t/classes
    case $aar in $t/test-aars/*) classes=$t/test-classes ;; esac
    mkdir -p "$d" "$classes"
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$classes"
    [ -d "$d/res" ] && [ "$classes" = $t/classes ] && res="$res -S $d/res"
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.coreui:android.support.coreutils:android.support.fragment:android.support.graphics.drawable:android.support.customview:android.support.loader:android.support.drawerlayout:android.support.slidingpanelayout:android.support.swiperefreshlayout:android.support.asynclayoutinflater:android.support.v7.viewpager
