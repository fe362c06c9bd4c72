#!/usr/bin/env python3
"""Android part of the Maven build (generate-sources), as the Android Gradle plugin would do it.

1. Copies src/main/java less the excluded files (pom.xml, main.excludes) into <build>/main-src.
2. Unpacks each AAR's classes (and libs/*.jar) into <build>/classes (test AARs: test-classes)
   and its resources into <build>/aar-res, rewriting what Debian's aapt v1 can't read.
3. Runs aapt over src/main/res and the AARs' resources: <build>/resources.ap_, the R class of the
   app package (every merged resource) and of com.telverel.qi.sdk.design, one R per AAR package.
4. Fails when a hand-written R class under src/main/java has an id that differs from the built one.
5. Writes com/android/tools/test_config.properties, where Robolectric finds the resources.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = sys.argv[1]
EXCLUDES = [l.split('#')[0].strip() for l in (sys.argv[2] if len(sys.argv) > 2 else '').splitlines()]
EXCLUDES = {e for e in EXCLUDES if e}
APP_PACKAGE = 'de.renreza.srcms.remotecontrol'
EXTRA_R_PACKAGES = ['com.telverel.qi.sdk.design']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
# -S order: the leftmost wins, so libraries that override others come first
PRIORITY = ['material', 'preference', 'navigation-fragment', 'navigation-runtime', 'navigation-common',
            'appcompat', 'appcompat-resources', 'fragment', 'constraintlayout']
API29_ATTRS = {'lStar'}


def copy_sources():
    src, dst = os.path.join(ROOT, 'src/main/java'), os.path.join(BUILD, 'main-src')
    shutil.rmtree(dst, ignore_errors=True)
    for d, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(d, f), src)
            if rel in EXCLUDES:
                continue
            os.makedirs(os.path.join(dst, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(d, f), os.path.join(dst, rel))
    missing = EXCLUDES - {os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs}
    if missing:
        sys.exit('main.excludes names files that do not exist: %s' % sorted(missing))


def unpack_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for n in jar.namelist():
            # Kotlin finds top-level functions (viewModels, findNavController ...) by the module file
            if (n.endswith('.class') and not n.startswith('META-INF/')) or n.endswith('.kotlin_module'):
                jar.extract(n, dest)


def rewrite_values(text, macros):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = inline_macros(text, macros)
    # format= on android: attrs inside styleables
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
    for attr in API29_ATTRS:
        text = text.replace('<attr name="android:%s"' % attr, '<attr name="%s_compat" format="float"' % attr, 1)
        text = text.replace('<attr name="android:%s"' % attr, '<attr name="%s_compat"' % attr)
        text = re.sub(r'<item name="android:%s">[^<]*</item>' % attr, '', text)
    for name in re.findall(r'<dimen name="([^"]+)">-?[0-9.]+%</dimen>', text):
        text = text.replace('@dimen/' + name + '<', '@fraction/' + name + '<')
    text = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>', r'<item type="fraction" name="\1">\2</item>', text)
    return text


def inline_macros(text, macros):
    return re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], text)


def rewrite_xml(text, macros):
    text = inline_macros(text, macros)
    for attr in API29_ATTRS:
        text = re.sub(r'\s+android:%s="[^"]*"' % attr, '', text)
    return text


def unpack_aar(path, res_root, classes):
    name = re.sub(r'-[0-9][^-]*(-[a-z0-9]+)?\.aar$', '', os.path.basename(path))
    res_dir = os.path.join(res_root, name)
    stamp = os.path.join(res_dir, '.done')
    with zipfile.ZipFile(path) as aar:
        manifest = aar.read('AndroidManifest.xml').decode()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        rtxt = aar.read('R.txt').decode() if 'R.txt' in aar.namelist() else ''
        if not os.path.exists(stamp):
            shutil.rmtree(res_dir, ignore_errors=True)
            os.makedirs(res_dir)
            macros, ids = {}, set()
            for n in aar.namelist():
                if n.startswith('res/') and n.endswith('.xml'):
                    text = aar.read(n).decode('utf-8')
                    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
                    ids.update(re.findall(r'"@\+id/([\w.]+)"', text))
            if ids:  # aapt v1 wants ids declared before a forward @id reference
                os.makedirs(os.path.join(res_dir, 'res/values'))
                open(os.path.join(res_dir, 'res/values/aapt_ids.xml'), 'w').write(
                    '<resources>\n%s</resources>\n' % ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)))
            for n in aar.namelist():
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    unpack_jar(aar.read(n), classes)
                elif n.startswith('res/') and not n.endswith('/'):
                    folder = n.split('/')[1]
                    level = re.search(r'-v(\d+)$', folder)
                    if level and int(level.group(1)) > 29:
                        continue
                    out = os.path.join(res_dir, n)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    data = aar.read(n)
                    if n.endswith('.xml'):
                        text = data.decode('utf-8')
                        text = rewrite_values(text, macros) if folder.startswith('values') else rewrite_xml(text, macros)
                        data = text.encode('utf-8')
                    open(out, 'wb').write(data)
            open(stamp, 'w').close()
    has_res = os.path.isdir(os.path.join(res_dir, 'res'))
    return name, package, rtxt, os.path.join(res_dir, 'res') if has_res else None


def main():
    copy_sources()
    classes, test_classes = os.path.join(BUILD, 'classes'), os.path.join(BUILD, 'test-classes')
    res_root = os.path.join(BUILD, 'aar-res')
    libs = []
    for folder, dest in (('aars', classes), ('test-aars', test_classes)):
        d = os.path.join(BUILD, folder)
        for f in sorted(os.listdir(d)) if os.path.isdir(d) else []:
            if f.endswith('.aar'):
                lib = unpack_aar(os.path.join(d, f), res_root, dest)
                if folder == 'aars':
                    libs.append(lib)
    libs.sort(key=lambda l: PRIORITY.index(l[0]) if l[0] in PRIORITY else len(PRIORITY))

    gen = os.path.join(BUILD, 'generated-sources/r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(BUILD, 'r-symbols')
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '--min-sdk-version', '23', '--target-sdk-version', '34',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-S', os.path.join(ROOT, 'src/main/res')]
    for _, _, _, res in libs:
        if res:
            cmd += ['-S', res]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    cmd += ['-J', gen, '--output-text-symbols', symbols, '-F', os.path.join(BUILD, 'resources.ap_')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.exit('aapt failed:\n' + r.stdout + r.stderr)

    merged = {}
    for line in open(os.path.join(symbols, 'R.txt')):
        kind, rtype, name, value = line.rstrip('\n').split(' ', 3)
        merged[(rtype, name)] = (kind, value)
    packages = {}
    for _, package, rtxt, _ in libs:
        entries = packages.setdefault(package, set())
        for line in rtxt.splitlines():
            parts = line.split(' ', 3)
            if len(parts) == 4 and (parts[1], parts[2]) not in merged:  # renamed API>29 attrs
                for attr in API29_ATTRS:
                    alias = (parts[1], parts[2].replace('_android_%s' % attr, '_%s_compat' % attr))
                    if alias in merged:
                        merged[(parts[1], parts[2])] = merged[alias]
            if len(parts) == 4 and (parts[1], parts[2]) in merged:
                entries.add((parts[1], parts[2]))
            elif len(parts) == 4 and parts[1] == 'styleable':
                # an API>29 android: attr renamed by rewrite_values keeps its field under the old name
                for attr in API29_ATTRS:
                    renamed = parts[2].replace('_android_%s' % attr, '_%s_compat' % attr)
                    if renamed != parts[2] and ('styleable', renamed) in merged:
                        merged[('styleable', parts[2])] = merged[('styleable', renamed)]
                        entries.add(('styleable', parts[2]))
    for package in EXTRA_R_PACKAGES:
        packages[package] = set(merged)
    handwritten = find_handwritten_r()
    for package, entries in packages.items():
        if package == APP_PACKAGE or package in handwritten:
            continue
        write_r(gen, package, entries, merged)
    check_handwritten(handwritten, merged)

    cfg_dir = os.path.join(test_classes, 'com/android/tools')
    os.makedirs(cfg_dir, exist_ok=True)
    with open(os.path.join(cfg_dir, 'test_config.properties'), 'w') as cfg:
        cfg.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        cfg.write('android_merged_assets=%s\n' % (assets if os.path.isdir(assets) else os.path.join(BUILD, 'no-assets')))
        cfg.write('android_resource_apk=%s\n' % os.path.join(BUILD, 'resources.ap_'))
        cfg.write('android_custom_package=%s\n' % APP_PACKAGE)


def write_r(gen, package, entries, merged):
    by_type = {}
    for rtype, name in sorted(entries):
        by_type.setdefault(rtype, []).append(name)
    out = ['package %s;' % package, '', 'public final class R {']
    for rtype, names in by_type.items():
        out.append('  public static final class %s {' % rtype)
        for name in names:
            kind, value = merged[(rtype, name)]
            out.append('    public static %s %s = %s;' % ('int[]' if kind == 'int[]' else 'int', name, value))
        out.append('  }')
    out.append('}')
    d = os.path.join(gen, package.replace('.', '/'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(out) + '\n')


def find_handwritten_r():
    found = {}
    src = os.path.join(ROOT, 'src/main/java')
    for d, _, files in os.walk(src):
        if 'R.java' in files:
            text = open(os.path.join(d, 'R.java')).read()
            package = re.search(r'package ([\w.]+);', text).group(1)
            ids = {}
            for block in re.finditer(r'class (\w+)\s*\{(.*?)\n\s*\}\s*\n', text, re.S):
                for name, value in re.findall(r'\b(\w+)\s*=\s*(\d+);', block.group(2)):
                    ids[(block.group(1), name)] = int(value)
            found[package] = ids
    return found


def check_handwritten(handwritten, merged):
    wrong = []
    for package, ids in handwritten.items():
        for (rtype, name), value in ids.items():
            built = merged.get((rtype, name))
            if built is not None and int(built[1], 16) != value:
                wrong.append('%s.R.%s.%s = %d, built %s (pin it in res/values/public.xml)' % (package, rtype, name, value, built[1]))
    if wrong:
        sys.exit('hand-written R ids differ from the built ones:\n' + '\n'.join(wrong))


if __name__ == '__main__':
    main()
