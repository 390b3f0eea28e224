#!/usr/bin/env python3
"""Build step (generate-sources): puts the AARs' classes on the class path, links the app's and the
libraries' resources with Debian's aapt v1, writes the libraries' R classes and Robolectric's
test_config.properties, and fails when aapt's ids for the app differ from the committed R.java."""
import glob, io, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
AARS, WORK = os.path.join(T, 'aars'), os.path.join(T, 'res-work')
GEN, CLASSES = os.path.join(T, 'generated-sources', 'r'), os.path.join(T, 'classes')
APP_R = os.path.join(ROOT, 'src/main/java/com/garlador/hvr/R.java')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MAX_API = 29


def too_new(folder):
    m = re.search(r'-v(\d+)(?:-|$)', folder)
    return m is not None and int(m.group(1)) > MAX_API


def fix_values(text, macros):
    text = re.sub(r'<macro name="[^"]*">[^<]*</macro>\s*', '', text)
    text = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]*)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
    text = re.sub(r'<attr name="android:lStar"\s*/>\s*', '', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]*")', r'<attr \1', text)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.match(r'\s*<attr name="([^"]*)"', line)
            if a and line.rstrip().endswith('/>'):
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)


def unpack(aar, ids):
    """Class jars into target/classes; res, rewritten for aapt v1, into the work folder. Gives the
    library's package when it has resources."""
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == 'classes.jar' or re.match(r'libs/[^/]+\.jar$', entry):
                with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                    jar.extractall(CLASSES, [n for n in jar.namelist() if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])
        rtxt = z.read('R.txt').decode() if 'R.txt' in z.namelist() else ''
        package = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode()).group(1)
        res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        if not res:
            return None
        macros = {}
        for n in res:
            if n.startswith('res/values/'):
                for m in re.finditer(r'<macro name="([^"]*)">([^<]*)</macro>', z.read(n).decode()):
                    macros[m.group(1)] = m.group(2).strip()
        out = os.path.join(WORK, 'libs', name)
        for n in res:
            if too_new(n.split('/')[1]):
                continue
            text = z.read(n)
            if n.endswith('.xml'):
                text = text.decode()
                ids.update(re.findall(r'@\+id/([\w.]+)', text))
                text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
                for _ in range(5):
                    text = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)
                if n.split('/')[1].startswith('values'):
                    text = fix_values(text, macros)
                text = text.encode()
            path = os.path.join(out, n)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(text)
    return (package, os.path.join(out, 'res')) if rtxt.strip() else (None, os.path.join(out, 'res'))


def committed_ids():
    text = open(APP_R).read()
    ids = {}
    for cls in re.finditer(r'class (\w+) \{(.*?)private \1\(\)', text, re.S):
        for m in re.finditer(r'public static int (\w+) = (-?\d+);', cls.group(2)):
            ids[(cls.group(1), m.group(1))] = int(m.group(2))
    return ids


def overlay(ids):
    values = os.path.join(WORK, 'overlay', 'values')
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, 'ids.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join(
            '<item type="id" name="%s"/>\n' % i for i in sorted(ids)))
    with open(os.path.join(values, 'public.xml'), 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join(
            '<public type="%s" name="%s" id="0x%08x"/>\n' % (t, n.replace('_', '.') if t == 'style' else n, v)
            for (t, n), v in sorted(committed_ids().items()) if t != 'styleable'))
    return os.path.dirname(values)


def main():
    shutil.rmtree(WORK, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    ids = set()
    for f in glob.glob(os.path.join(ROOT, 'src/main/res/**/*.xml'), recursive=True):
        ids.update(re.findall(r'@\+id/([\w.]+)', open(f).read()))
    libs = [unpack(a, ids) for a in sorted(glob.glob(os.path.join(AARS, '*.aar')))]
    # copy-dependencies never prunes, so old versions would be merged next time.
    shutil.rmtree(AARS)
    libs = [l for l in libs if l]
    manifest = os.path.join(WORK, 'AndroidManifest.xml')
    with open(os.path.join(ROOT, 'src/main/AndroidManifest.xml')) as f:
        open(manifest, 'w').write(f.read())
    apk = os.path.join(T, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '--non-constant-id',
           '-M', manifest, '-S', os.path.join(ROOT, 'src/main/res'), '-S', overlay(ids)]
    for _, res in libs:
        cmd += ['-S', res]
    cmd += ['-A', os.path.join(ROOT, 'src/main/assets'), '-I', FRAMEWORK, '-J', GEN,
            '--extra-packages', ':'.join(sorted({p for p, _ in libs if p})),
            '--output-text-symbols', WORK, '-F', apk]
    subprocess.run(cmd, check=True)
    linked = {}
    for line in open(os.path.join(WORK, 'R.txt')):
        kind, t, n, v = line.split(' ', 3)
        if kind == 'int':
            linked[(t, n)] = int(v, 16)
    wrong = ['%s.%s: %s != %s' % (t, n, v, linked.get((t, n))) for (t, n), v in committed_ids().items()
             if t != 'styleable' and linked.get((t, n)) != v]
    if wrong:
        sys.exit('aapt ids differ from R.java:\n' + '\n'.join(wrong))
    os.remove(os.path.join(GEN, 'com/garlador/hvr/R.java'))
    # android:lStar is API 31, above the framework aapt links against; ColorStateListCompat reads
    # it through the app's own lStar attr.
    for r in glob.glob(os.path.join(GEN, '**/R.java'), recursive=True):
        text = open(r).read()
        m = re.search(r'public static int ColorStateListItem_lStar = (\w+);', text)
        if m and 'ColorStateListItem_android_lStar' not in text:
            text = text.replace(m.group(0), m.group(0) + '\n        public static int ColorStateListItem_android_lStar = %s;' % m.group(1))
            open(r, 'w').write(text)
    tools = os.path.join(CLASSES, 'com/android/tools')
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.garlador.hvr\n'
                % (manifest, apk))


main()
