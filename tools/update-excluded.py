#!/usr/bin/env python3
"""Keeps excluded-sources.txt, the list of files of src/main/java left out of the build, as short as it can be.

usage: tools/update-excluded.py [PATH-PREFIX ...]   take the files under these prefixes off the list first
       tools/update-excluded.py --all               start again from an empty list
Then it compiles (kotlinc directly, then the Maven build for kapt and javac) and puts back on the list each file
that has errors, until the build is clean. A file is on the list only for its own errors or for using a file on it.
Needs one earlier `mvn install` (libraries in ~/.m2, AARs unpacked in app/target). The last kotlinc output is
in app/target/kotlinc-errors.log, the last Maven output in app/target/update-excluded-mvn.log.
"""
import glob, os, re, shutil, subprocess, sys

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(TOP, 'src/main/java') + '/'
LIST = os.path.join(TOP, 'excluded-sources.txt')
TARGET = os.path.join(TOP, 'app/target')
M2 = os.path.expanduser('~/.m2/repository')
EXTRA_ROOTS = [os.path.join(TOP, d) for d in ('stubs/libraries',) if os.path.isdir(os.path.join(TOP, d))]


def read_list():
    return sorted({l.strip() for l in open(LIST) if l.strip() and not l.startswith('#')})


def write_list(paths):
    open(LIST, 'w').write(''.join(p + '\n' for p in sorted(set(paths))))


def mvn(*args):
    return subprocess.run(['mvn', '-B', '-o', '-pl', 'app', *args], cwd=TOP, capture_output=True, text=True).stdout


def all_sources():
    out = []
    for root, _, files in os.walk(SRC):
        out += [os.path.join(root, f)[len(SRC):] for f in files if f.endswith(('.kt', '.java'))]
    return sorted(out)


def kotlin_errors(excluded):
    """One kotlinc run over src/main/java less the list, R and the stub roots: the files with errors."""
    jars = [f'{M2}/org/jetbrains/kotlin/{a}/{v}/{a}-{v}.jar' for a, v in (
        ('kotlin-compiler', '2.0.21'), ('kotlin-stdlib', '2.0.21'), ('kotlin-script-runtime', '2.0.21'),
        ('kotlin-reflect', '2.0.10'))]
    jars += [f'{M2}/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.1/kotlinx-coroutines-core-jvm-1.8.1.jar',
             f'{M2}/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar',
             f'{M2}/org/jetbrains/annotations/13.0/annotations-13.0.jar']
    ex = set(excluded)
    srcs = [SRC + p for p in all_sources() if p not in ex]
    srcs += glob.glob(f'{TARGET}/generated-sources/r/**/*.java', recursive=True)
    for r in EXTRA_ROOTS:
        srcs += [f for f in glob.glob(f'{r}/**/*', recursive=True) if f.endswith(('.kt', '.java'))]
    open(f'{TARGET}/kotlinc-sources.txt', 'w').write('\n'.join(srcs))
    out = subprocess.run(['java', '-Xmx10g', '-cp', ':'.join(jars), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                          '-no-stdlib', '-no-reflect', '-cp', open(f'{TARGET}/classpath.txt').read().strip(),
                          '-d', f'{TARGET}/kotlinc-check', '-module-name', 'app_DnevnikUzRelease',
                          '-Xnullability-annotations=@android.annotation:warn', '-jvm-target', '17', '-nowarn',
                          f'@{TARGET}/kotlinc-sources.txt'], capture_output=True, text=True, cwd=SRC)
    text = out.stdout + out.stderr
    open(f'{TARGET}/kotlinc-errors.log', 'w').write(text)
    bad = {m.group(1) for m in re.finditer(r'^(?:' + re.escape(SRC) + r')?(ru/\S+?\.(?:kt|java)):\d+:\d+: error:', text, re.M)}
    bad |= {m.group(1) for m in re.finditer(r'While analysing ' + re.escape(SRC) + r'(\S+?\.kt)', text)}
    others = [l for l in text.splitlines() if ': error:' in l and not re.search(r'(^|/)ru/\S+\.(kt|java):\d+', l)
              and 'kotlin_module' not in l]
    return bad, text.count(': error:'), others


def declaring_file(java_path):
    """A kapt stub (ru/.../Name.java) back to the Kotlin file of src/main/java that declares Name."""
    if os.path.exists(SRC + java_path[:-5] + '.kt'):
        return java_path[:-5] + '.kt'
    d, name = os.path.dirname(java_path), os.path.basename(java_path)[:-5]
    for f in glob.glob(f'{SRC}{d}/*.kt'):
        if re.search(r'\b(class|interface|object)\s+' + re.escape(name) + r'\b', open(f).read()):
            return f[len(SRC):]
    return None


def build_errors():
    """The Maven build (kapt, kotlinc, javac): the files with errors."""
    # no classes left from files that are now on the list (a clean clone has none either)
    for d in ('classes', 'test-classes', 'generated-sources/kapt', 'kaptStubs', 'kapt-src', 'committed-generated'):
        shutil.rmtree(f'{TARGET}/{d}', ignore_errors=True)
    text = mvn('verify', '-DskipTests')
    open(f'{TARGET}/update-excluded-mvn.log', 'w').write(text)
    if 'BUILD SUCCESS' in text:
        return set(), True
    bad = set()
    text = '\n'.join(l for l in text.splitlines() if l.startswith('[ERROR]') or 'error:' in l)
    for m in re.finditer(r'/app/target/(?:committed-generated|kapt-src)/(ru/\S+?\.(?:java|kt))[:\[]', text):
        bad.add(m.group(1))
    for m in re.finditer(r'/(?:kapt3/stubs/main|kaptStubs/compile)/(ru/\S+?\.java)[:\[]', text):
        f = declaring_file(m.group(1))
        if f:
            bad.add(f)
    return bad, False


def main():
    os.makedirs(TARGET, exist_ok=True)
    listed = read_list()
    if sys.argv[1:] == ['--all']:
        listed = []
    elif sys.argv[1:]:
        listed = [p for p in listed if not any(p.startswith(a) for a in sys.argv[1:])]
    write_list(listed)
    mvn('dependency:build-classpath', '-Dmdep.outputFile=' + f'{TARGET}/classpath.txt', '-Dmdep.includeScope=compile')
    res = mvn('antrun:run@android-resources')
    if 'BUILD SUCCESS' not in res:
        print('resources do not link:', *[l for l in res.splitlines() if 'error' in l.lower()][:20], sep='\n  ')
        sys.exit(1)
    while True:
        while True:
            bad, n, others = kotlin_errors(listed)
            if others:
                print('kotlinc errors outside src/main/java:', *others[:20], sep='\n  ')
                sys.exit(1)
            if not bad:
                break
            listed = sorted(set(listed) | bad)
            write_list(listed)
            print(f'kotlinc: {n} errors in {len(bad)} files; {len(listed)} left out', flush=True)
        bad, ok = build_errors()
        if ok:
            print(f'build clean; {len(listed)} of {len(all_sources())} files left out')
            return
        if not bad:
            print('the build fails outside src/main/java (src/test?): see app/target/update-excluded-mvn.log')
            sys.exit(1)
        listed = sorted(set(listed) | bad)
        write_list(listed)
        print(f'kapt/javac: errors in {len(bad)} files; {len(listed)} left out', flush=True)


if __name__ == '__main__':
    main()
