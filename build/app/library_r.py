"""Writes an R class for each library package from its R.txt, each field pointing at the app's R;
entries that the linked resources don't define are left out."""
import glob, os, re, sys

app_txt, aars, out = sys.argv[1:4]
APP, SKIP = "com.lanvetec.lr1975", {"com.lanvetec.lr1975", "com.zalveren.kpssdk"}
defined = {(m[0], m[1]) for m in re.findall(r"^int(?:\[\])? (\w+) (\w+) ", open(app_txt).read(), re.M)}
for lib in glob.glob(aars + "/*/"):
    txt, man = lib + "R.txt", lib + "AndroidManifest.xml"
    if not (os.path.exists(txt) and os.path.exists(man)):
        continue
    pkg = re.search(r'package="([^"]+)"', open(man).read()).group(1)
    if pkg in SKIP:
        continue
    types = {}
    for line in open(txt):
        kind, typ, name = line.split()[:3]
        if (typ, name) in defined:
            decl = "int[]" if kind == "int[]" else "int"
            types.setdefault(typ, {})[name] = f"    public static final {decl} {name} = {APP}.R.{typ}.{name};"
    d = os.path.join(out, *pkg.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w") as f:
        f.write(f"package {pkg};\n\npublic final class R {{\n")
        for typ, fields in sorted(types.items()):
            f.write(f"  public static final class {typ} {{\n" + "\n".join(fields.values()) + "\n  }\n")
        f.write("}\n")
