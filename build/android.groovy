// Android build steps that Maven has no plugin for, run by gmavenplus at `initialize`:
// 1. the app's sources less the files listed in build/excluded-sources.txt become the compile source root;
// 2. each AAR library is unpacked: its classes.jar goes on the class path, its res/ to aapt;
// 3. Debian's aapt compiles src/main/res with the libraries' res into target/resources.ap_ and writes the
//    R classes of the app and of every library package;
// 4. Robolectric is told where the compiled resources and the manifest are (com/android/tools/test_config.properties).
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def main = new File(base, 'src/main')
def javaDir = new File(main, 'java')

// 1. sources brought into the build
def excluded = new File(base, 'build/excluded-sources.txt').readLines()
        .collect { it.replaceAll(/#.*/, '').trim() }.findAll { it }.toSet()
def included = new File(target, 'included-sources')
included.deleteDir()
int count = 0
javaDir.eachFileRecurse { f ->
    if (!f.file) return
    def rel = javaDir.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (rel in excluded) return
    def out = new File(included, rel)
    out.parentFile.mkdirs()
    Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING)
    count++
}
def missingFromTree = excluded.findAll { !new File(javaDir, it).exists() }
if (missingFromTree) fail("build/excluded-sources.txt names files that don't exist: ${missingFromTree}")
log.info("Sources: ${count} files in the build, ${excluded.size()} left out (build/excluded-sources.txt)")
def genR = new File(target, 'generated-sources/r')
new File(target, 'classes').deleteDir() // no class of a file now left out may linger from an earlier build
project.compileSourceRoots.remove(javaDir.absolutePath)
project.addCompileSourceRoot(included.absolutePath)
project.addCompileSourceRoot(genR.absolutePath)

// 2. AAR libraries
def aarDir = new File(target, 'aar')
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def resDirs = []
def packages = ['com.belrefen.onetap', 'github.leavesczy.matisse'] as LinkedHashSet
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarDir, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, '.done').exists()) {
        dir.deleteDir()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                def out = new File(dir, e.name)
                out.parentFile.mkdirs()
                out.withOutputStream { os -> os << zip.getInputStream(e) }
            }
        }
        // aapt v1 with the API 29 framework knows neither android:lStar nor the `<id name=…/>` shorthand
        if (new File(dir, 'res').directory) new File(dir, 'res').eachFileRecurse { f ->
            if (f.file && f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                def text = f.getText('UTF-8')
                def fixed = text.readLines().findAll { !it.contains('android:lStar') }.join('\n')
                        .replaceAll(/<id name=/, '<item type="id" name=')
                if (fixed != text) f.setText(fixed, 'UTF-8')
            }
        }
        new File(dir, '.done').text = ''
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) new java.util.jar.JarOutputStream(new FileOutputStream(classes)).close()
    a.file = classes
    a.artifactHandler = jarHandler
    if (new File(dir, 'res').directory) resDirs << new File(dir, 'res')
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) {
        def m = manifest.getText('UTF-8') =~ /package="([^"]+)"/
        if (m.find()) packages << m.group(1)
    }
}

// 3. resources
genR.deleteDir()
genR.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', new File(main, 'AndroidManifest.xml').absolutePath,
           '-S', new File(main, 'res').absolutePath]
resDirs.each { cmd += ['-S', it.absolutePath] }
if (new File(main, 'assets').directory) cmd += ['-A', new File(main, 'assets').absolutePath]
cmd += ['-I', project.properties['android.framework.res'],
        '--extra-packages', packages.join(':'),
        '-J', genR.absolutePath,
        '-F', new File(target, 'resources.ap_').absolutePath]
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def output = proc.inputStream.text
if (proc.waitFor() != 0) fail("aapt failed:\n" + output)

// 4. Robolectric's binary resources
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${new File(main, 'AndroidManifest.xml').absolutePath}
android_resource_apk=${new File(target, 'resources.ap_').absolutePath}
android_custom_package=com.galviria.store
"""
