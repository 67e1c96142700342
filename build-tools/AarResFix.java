/*
 * Rewrites resource XML in place under the directory in the first argument, in two passes over
 * .xml files with "/res/" in their path. Pass one edits values* files, changes "@id/ into "@+id/
 * in all other files, keeps the results in memory and gathers macro bodies from every file. Pass
 * two expands @macro/ references from that shared map and writes only the files that changed.
 */
import java.nio.file.*; import java.util.*; import java.util.regex.*;
/** Rewrites AAR res/ XML that aapt1 rejects (see the build recipe): id tags, Material macros, attr formats, % dimens, forward @id refs. */
public class AarResFix { public static void main(String[] a) throws Exception {
  List<Path> xs; try (var s = Files.walk(Path.of(a[0]))) { xs = s.filter(p -> p.toString().endsWith(".xml") && p.toString().contains("/res/")).toList(); }
  var macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
  var pct = Pattern.compile("<dimen name=\"([^\"]+)\">\\s*([-0-9.]+%p?)\\s*</dimen>");
  var attr = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>");
  Map<String,String> macros = new HashMap<>(); Map<Path,String> text = new HashMap<>();
  for (Path p : xs) { String s = Files.readString(p);
    if (p.getParent().getFileName().toString().startsWith("values")) {
      Matcher m = macro.matcher(s); while (m.find()) macros.put(m.group(1), m.group(2).trim());
      s = m.replaceAll("").replace("<id name=", "<item type=\"id\" name=")
           .replaceAll(pct.pattern(), "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
      s = attr.matcher(s).replaceAll(t -> Matcher.quoteReplacement(t.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
    } else s = s.replace("\"@id/", "\"@+id/");
    text.put(p, s); }
  var ref = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  for (Path p : xs) { String s = text.get(p);
    // Up to 8 rounds expand macros whose bodies refer to other macros. An unknown name stays as
    // written, so the loop ends after 8 rounds instead of running forever.
    for (int i = 0; i < 8 && s.contains("@macro/"); i++) s = ref.matcher(s).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
    if (!s.equals(Files.readString(p))) Files.writeString(p, s); } } }
