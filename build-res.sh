#!/bin/sh
# Run by Maven before compiling: unpacks the AARs that it copied to target/aars, runs Debian's
# aapt over src/main/res and their res/, and compiles every R into target/classes.
set -e
t=target
rm -rf $t/res $t/aar $t/gen
mkdir -p $t/classes $t/gen $t/aar
# aapt knows no res/navigation: the graphs go under xml/, and R calls that class navigation.
cp -r src/main/res $t/res
mv $t/res/navigation $t/res/xml
sed -i 's/@navigation\//@xml\//' $t/res/layout/*.xml
res="-S $t/res"
packages=com.nubrive
for aar in $t/aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d $t/classes
    [ -d "$dir/res" ] || continue
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
    res="$res -S $dir/res"
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/gen \
    --extra-packages $packages -F $t/resources.ap_
find $t/gen -name R.java -exec sed -i 's/class xml /class navigation /' {} +
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
