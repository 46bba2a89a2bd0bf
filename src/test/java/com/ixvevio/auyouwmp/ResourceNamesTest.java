/*
 * Scans each .java file under src/main/java for R.<type>.<name> references and resolves each one
 * by reflection on the generated R$<type> class. References that don't resolve are gathered in a
 * sorted set, so one failure lists all of them in order.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.junit.Test;

/** Every R.<type>.<name> that a source under src/main/java reads is in the R that aapt generates. */
public class ResourceNamesTest {

  @Test
  public void everyResourceTheCodeReadsIsInR() throws Exception {
    // The lookbehind skips names such as android.R.id.x or fooR.x; the optional prefix also
    // catches fully qualified uses of the app's own R.
    Pattern ref = Pattern.compile("(?<![\\w.])(?:com\\.ixvevio\\.auyouwmp\\.)?R\\.(\\w+)\\.(\\w+)");
    List<Path> sources;
    try (Stream<Path> s = Files.walk(Paths.get("src/main/java"))) {
      sources = s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
    }
    Set<String> missing = new TreeSet<>();
    for (Path p : sources) {
      Matcher m = ref.matcher(new String(Files.readAllBytes(p), "UTF-8"));
      while (m.find()) {
        try {
          // Nested R classes are named with $ at runtime; a missing class or field lands in the
          // catch.
          Class.forName("com.ixvevio.auyouwmp.R$" + m.group(1)).getField(m.group(2));
        } catch (ReflectiveOperationException e) {
          missing.add("R." + m.group(1) + "." + m.group(2));
        }
      }
    }
    // Comparing toString with "[]" makes the failure message print every missing name.
    assertEquals("[]", missing.toString());
  }
}
