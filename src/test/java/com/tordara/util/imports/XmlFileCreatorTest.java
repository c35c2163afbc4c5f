/*
 * Checks that XmlFileCreator.create() writes the buffered line to destfileName in ISO 8859-2,
 * followed by crlf, and then empties the buffer.
 */
package com.tordara.util.imports;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class XmlFileCreatorTest {

  /** create() writes the prepared content in the file's encoding and empties the buffer. */
  @Test
  public void createWritesPreparedContentInEncoding() throws Exception {
    File out = File.createTempFile("xmlFileCreator", ".xml");
    out.deleteOnExit();
    XmlFileCreator creator = new XmlFileCreator();
    creator.destfileName = out.getPath();
    // The Czech diacritics show in the bytes read back whether the encoding is wrong.
    creator.line.append(creator.addElementAndValue("nazev", "Žluťoučký kůň"));

    creator.create();

    assertEquals("<nazev>Žluťoučký kůň</nazev>" + XmlFileCreator.crlf,
        new String(Files.readAllBytes(out.toPath()), XmlFileCreator.FILE_ENCODING_ISO8859_2));
    assertEquals(0, creator.line.length());
  }
}
