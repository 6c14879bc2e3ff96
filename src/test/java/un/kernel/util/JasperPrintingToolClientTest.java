/*
 * Checks that JasperPrintingToolClient gives a plain or gzip-packed PDF, as a .pdf file, to the
 * program named by the os.browser property. Before any test, the class turns headless mode on and
 * points that property at a generated shell script, which copies the file it gets into a temporary
 * folder. Each test empties the folder first, then polls it for the copy.
 */
package un.kernel.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Headless, so the PDF goes to OSBrowser, here a script that copies the file it is given.
 * Surefire runs each test class in a JVM of its own.
 */
public class JasperPrintingToolClientTest {

	private static final byte[] PDF = "%PDF-1.4 sample".getBytes(StandardCharsets.US_ASCII);
	private static File received;

	@BeforeClass
	public static void copyingBrowser() throws Exception {
		System.setProperty("java.awt.headless", "true");
		received = Files.createTempDirectory("received").toFile();
		File browser = File.createTempFile("browser", ".sh");
		// "${1#file:}" strips a leading "file:" from the first argument, so a file URL becomes a
		// path cp accepts.
		Files.write(browser.toPath(), ("#!/bin/sh\ncp \"${1#file:}\" '" + received + "'\n").getBytes(StandardCharsets.UTF_8));
		browser.setExecutable(true);
		System.setProperty("os.browser", browser.getPath());
	}

	@Before
	public void nothingReceived() {
		for (File f : received.listFiles())
			f.delete();
	}

	@Test
	public void showPrintHandsThePdfToTheViewer() throws Exception {
		JasperPrintingToolClient.showPrint(PDF);
		assertReceived();
	}

	@Test
	public void showZippedPDFPrintUnpacksThePdf() throws Exception {
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		GZIPOutputStream out = new GZIPOutputStream(zipped);
		out.write(PDF);
		out.close();
		JasperPrintingToolClient.showZippedPDFPrint(zipped.toByteArray());
		assertReceived();
	}

	@Test
	public void anEmptyPrintOpensNothing() throws Exception {
		JasperPrintingToolClient.showPrint(new byte[0]);
		JasperPrintingToolClient.showZippedPDFPrint(new byte[0]);
		// Nothing arriving can only be checked after a wait: after one second, empty input must
		// not have started the viewer at all.
		Thread.sleep(1000);
		assertEquals(0, received.list().length);
	}

	private static void assertReceived() throws Exception {
		// Polls up to 100 times at 100 ms until a file exists and is at least as long as the
		// sample, since the script copies on its own schedule. Then it checks the .pdf name and
		// the exact bytes.
		for (int i = 0; i < 100 && (received.list().length == 0 || received.listFiles()[0].length() < PDF.length); i++)
			Thread.sleep(100);
		File file = received.listFiles()[0];
		assertTrue(file.getName().endsWith(".pdf"));
		assertArrayEquals(PDF, Files.readAllBytes(file.toPath()));
	}
}
