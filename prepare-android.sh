#!/usr/bin/env bash
# Does for Maven what the Android build plug-in would: unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes on the class path, relocates
# the percent layout to its androidx name, compiles the resources with Debian's aapt (R for the
# app and each library) and tells Robolectric where the compiled resources are.
set -euo pipefail
t=target
rm -rf "$t/aar"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/aapt"
res=()
pkgs=()
for f in "$t"/aars/*.aar; do
    n=$(basename "$f" .aar)
    d="$t/aar/$n"
    unzip -q -o "$f" -d "$d"
    case "$n" in
        androidx.test*) dest="$t/test-classes" ;;
        *) dest="$t/classes" ;;
    esac
    if [[ "$n" == com.android.support.percent-* ]]; then
        printf '%s\n' 'rule android.support.percent.R* androidx.percentlayout.R@1' \
            'rule android.support.percent.** androidx.percentlayout.widget.@1' \
            'rule android.support.v4.view.** androidx.core.view.@1' > "$d/rules.txt"
        java -cp "$t/jarjar/*" org.pantsbuild.jarjar.Main process "$d/rules.txt" "$d/classes.jar" "$d/relocated.jar"
        mv "$d/relocated.jar" "$d/classes.jar"
        sed -i 's/package="android.support.percent"/package="androidx.percentlayout"/' "$d/AndroidManifest.xml"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest" -x 'META-INF/*'; fi
    done
    if [ -d "$d/res" ]; then
        # aapt 10 reads <item type="id"> but not the newer <id> tag.
        { grep -rlZ '<id name=' "$d/res" || true; } | xargs -0 -r sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g'
        res+=(-S "$d/res")
    fi
    if [ -f "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/aapt" -F "$t/capitale.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$t/capitale.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dortenia.jeanphilippe.capitale
PROPS
