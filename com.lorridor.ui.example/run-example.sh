#!/bin/bash
# Starts the example application in an Eclipse workbench on the bundles the build resolved: Debian's
# Eclipse plugins folder, the Maven bundles of platform.target (from the local Maven repository) and
# the project's built bundles. Run the README's build command first; the arguments go to the application.
set -eu
here=$(cd "$(dirname "$0")" && pwd)
plugins=/usr/lib/eclipse/plugins
m2=${M2_REPO:-$HOME/.m2/repository}
arch=$(uname -m)
bundles=""
add() { bundles="$bundles${bundles:+,}reference:file:$1"; }
for jar in "$plugins"/*.jar; do
	case $(basename "$jar") in
	org.eclipse.osgi_* | org.eclipse.osgi.services_* | org.eclipse.equinox.launcher_*) ;;
	org.eclipse.equinox.common_* | org.eclipse.equinox.event_*) add "$jar@2:start" ;;
	org.eclipse.core.runtime_*) add "$jar@start" ;;
	*) add "$jar" ;;
	esac
done
while read -r group artifact version; do
	start=""
	case $artifact in
	junit | hamcrest-core) continue ;;
	org.eclipse.swt.gtk.linux.*) [ "$artifact" = "org.eclipse.swt.gtk.linux.$arch" ] || continue ;;
	org.apache.felix.scr) start="@1:start" ;;
	esac
	add "$m2/${group//.//}/$artifact/$version/$artifact-$version.jar$start"
done < <(sed -n 's|.*<groupId>\(.*\)</groupId><artifactId>\(.*\)</artifactId><version>\(.*\)</version>.*|\1 \2 \3|p' \
	"$here/../platform.target")
add "$(ls "$here"/../com.lorridor.ui/target/com.lorridor.ui-*.jar)"
add "$(ls "$here"/target/com.lorridor.ui.example-*.jar)"
run=$(mktemp -d)
mkdir "$run/configuration"
cat > "$run/configuration/config.ini" <<END
osgi.bundles=$bundles
osgi.bundles.defaultStartLevel=4
eclipse.application=com.lorridor.ui.example.app
eclipse.ignoreApp=false
osgi.instance.area=$run/workspace
END
java -jar "$plugins"/org.eclipse.equinox.launcher_*.jar -install "$(dirname "$plugins")" \
	-configuration "$run/configuration" -clean -consoleLog "$@"
rm -rf "$run"
