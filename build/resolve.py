#!/usr/bin/env python3
"""Walks the POMs of the app's libraries outside Maven's resolver (Gradle-written POMs name AARs
as jars and pin conflicting [x] ranges), the highest version of each group:artifact winning as in
Gradle unless pinned, and writes the flat list into build/libs/pom.xml. Run it when versions change."""
import os, re, subprocess, sys, xml.etree.ElementTree as ET

ROOTS = """
androidx.appcompat:appcompat:1.6.1 androidx.core:core-ktx:1.9.0 androidx.activity:activity-ktx:1.5.1
androidx.fragment:fragment-ktx:1.5.6 androidx.fragment:fragment:1.5.7
androidx.lifecycle:lifecycle-viewmodel-ktx:2.5.1 androidx.lifecycle:lifecycle-runtime-ktx:2.5.1
androidx.lifecycle:lifecycle-viewmodel-savedstate:2.5.1
androidx.recyclerview:recyclerview:1.3.2 androidx.constraintlayout:constraintlayout:2.1.4
androidx.viewpager2:viewpager2:1.0.0 androidx.swiperefreshlayout:swiperefreshlayout:1.1.0
androidx.cardview:cardview:1.0.0 androidx.coordinatorlayout:coordinatorlayout:1.2.0
androidx.paging:paging-runtime-ktx:3.3.6 androidx.room:room-runtime:2.8.4 androidx.room:room-ktx:2.8.4
androidx.datastore:datastore-preferences:1.0.0 androidx.browser:browser:1.6.0 androidx.media:media:1.6.0
androidx.media3:media3-exoplayer:1.4.1 androidx.media3:media3-session:1.4.1 androidx.media3:media3-ui:1.4.1
androidx.media3:media3-datasource:1.4.1 androidx.media3:media3-common:1.4.1
androidx.databinding:viewbinding:8.1.4 com.google.android.material:material:1.9.0
com.google.android.exoplayer:exoplayer-core:2.19.1 com.google.android.exoplayer:exoplayer-hls:2.19.1
com.google.android.exoplayer:exoplayer-ui:2.19.1 com.google.android.exoplayer:extension-mediasession:2.19.1
com.android.volley:volley:1.2.1 org.apache.httpcomponents:httpclient:4.5.14 org.apache.httpcomponents:httpcore:4.4.16 commons-logging:commons-logging:1.2 commons-codec:commons-codec:1.11
com.github.bumptech.glide:glide:4.15.1 jp.wasabeef:glide-transformations:4.3.0
com.airbnb.android:lottie:6.1.0 com.mikhaellopez:circularimageview:4.3.1
com.google.code.gson:gson:2.10.1 com.squareup.retrofit2:retrofit:2.9.0 com.squareup.okhttp3:okhttp:4.11.0
org.jetbrains.kotlinx:kotlinx-coroutines-android:1.9.0
com.google.firebase:firebase-messaging:25.1.3 com.google.firebase:firebase-analytics:22.1.0
com.google.firebase:firebase-common-ktx:21.0.0 com.google.android.gms:play-services-tasks:18.2.0
com.amplitude:android-sdk:2.36.1 io.branch.sdk.android:library:5.2.0
androidx.test:monitor:1.7.2
""".split()
PINS = {"androidx.lifecycle": "2.5.1",  # keeps the factories' create<T : ViewModel?> overrides
        "androidx.collection": "1.5.0"}  # collection-ktx 1.1.0's LongSparseArrayKt would hide collection-jvm's
UNSERVED_AT_PIN = {"lifecycle-livedata-ktx": "2.6.2", "lifecycle-process": "2.6.2"}
SKIP = re.compile(r"^(org\.jetbrains\.kotlin:|com\.google\.firebase:firebase-auth|com\.google\.firebase:firebase-config"
                  r"|com\.google\.android\.gms:play-services-auth|com\.facebook\.|com\.android\.billingclient"
                  r"|org\.robolectric:|junit:|org\.hamcrest:)")
REPO = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"

def pom_path(g, a, v):
    return f"{REPO}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"

def fetch(coords):
    missing = [c for c in coords if not os.path.exists(pom_path(*c.split(":")))]
    if missing:
        print(f"fetching {len(missing)} poms", file=sys.stderr)
        subprocess.run(["xargs", "-P", "8", "-I{}", "mvn", "-q", "-B", "dependency:get", "-Dtransitive=false",
                        "-Dartifact={}:pom"], input="\n".join(missing).encode(), check=False)

def text(e, tag, props):
    x = e.find(NS + tag)
    if x is None or x.text is None:
        return None
    return re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), x.text.strip())

def read(g, a, v):
    root = ET.parse(pom_path(g, a, v)).getroot()
    props = {"project.version": v, "project.groupId": g, "pom.version": v}
    par = root.find(NS + "parent")
    if par is not None:
        pg, pa, pv = (par.find(NS + t).text for t in ("groupId", "artifactId", "version"))
        fetch([f"{pg}:{pa}:{pv}"])
        pp, _, _ = read(pg, pa, pv)
        props.update(pp)
        props.setdefault("project.parent.version", pv)
    pr = root.find(NS + "properties")
    if pr is not None:
        for p in pr:
            props[p.tag.replace(NS, "")] = (p.text or "").strip()
    packaging = text(root, "packaging", props) or "jar"
    managed = {}
    dm = root.find(f"{NS}dependencyManagement/{NS}dependencies")
    if dm is not None:
        for d in dm:
            managed[(text(d, "groupId", props), text(d, "artifactId", props))] = text(d, "version", props)
    deps = []
    ds = root.find(NS + "dependencies")
    if ds is not None:
        for d in ds:
            if (text(d, "scope", props) or "compile") not in ("compile", "runtime") or text(d, "optional", props) == "true":
                continue
            dg, da = text(d, "groupId", props), text(d, "artifactId", props)
            dv = text(d, "version", props) or managed.get((dg, da))
            if dv:
                deps.append((dg, da, dv.strip("[]()").split(",")[-1].strip() or dv.strip("[]()").split(",")[0]))
    return props, packaging, deps

def vkey(v):
    return [int(x) if x.isdigit() else x for x in re.split(r"[.\-]", v)]

def newer(a, b):
    try:
        return vkey(a) > vkey(b)
    except TypeError:
        return a > b

def main():
    chosen, packaging = {}, {}
    todo = [tuple(c.split(":")) for c in ROOTS]
    while todo:
        fetch([":".join(c) for c in todo])
        nxt = []
        for g, a, v in todo:
            v = UNSERVED_AT_PIN.get(a, PINS.get(g, v))
            if SKIP.match(f"{g}:{a}"):
                continue
            if (g, a) in chosen and not newer(v, chosen[(g, a)]):
                continue
            if not os.path.exists(pom_path(g, a, v)):
                print(f"no pom: {g}:{a}:{v}", file=sys.stderr)
                continue
            chosen[(g, a)] = v
            _, packaging[(g, a)], deps = read(g, a, v)
            nxt += [(dg, da, UNSERVED_AT_PIN.get(da, PINS.get(dg, dv))) for dg, da, dv in deps]
        todo = nxt
    rows = []
    for (g, a), v in sorted(chosen.items()):
        t = "aar" if packaging[(g, a)] == "aar" else "jar"
        rows.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                    f"<type>{t}</type><scope>provided</scope><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                    f"</exclusion></exclusions></dependency>")
    out = os.path.join(os.path.dirname(os.path.abspath(__file__)), "libs", "pom.xml")
    with open(out) as f:
        pom = f.read()
    start, end = "<!-- resolved: begin -->", "<!-- resolved: end -->"
    pom = pom[:pom.index(start) + len(start)] + "\n" + "\n".join(rows) + "\n    " + pom[pom.index(end):]
    with open(out, "w") as f:
        f.write(pom)
    print(f"{len(rows)} artifacts -> {out}")

main()
