/*
 * Loads the site-signals fingerprint zip with VenueFingerprintLoader and checks floors, reference
 * points, MAC lookups, coordinate conversion, the constraint check and the beacon manifest. The
 * second test rebuilds the zip without directory entries and with colon-separated addresses, and
 * checks that the loader reads that layout too. Each load gets its own directory from
 * TemporaryFolder, which JUnit deletes after the test.
 */
package com.galvetro.sdk.corelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VenueFingerprintTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loadsTheSiteSignalsZip() throws Exception {
        File zip = new File(getClass().getResource("/v1venue/sitesignals.zip").toURI());
        VenueFingerprint fp = new VenueFingerprint.VenueFingerprintLoader(zip, tmp.getRoot()).load();

        Floor f2 = fp.findFloor("A", 2);
        assertEquals("F2", f2.id);
        // Zone A has no level 3, so findFloor returns null for it.
        assertNull(fp.findFloor("A", 3));
        assertEquals(6, fp.getReferencePoints(f2).length);
        // The lower-case colon form is found here; the second test finds the upper-case form.
        assertTrue(fp.getMacAddressId("aa:bb:cc:00:00:11") > 0);

        // image (30, 10) in metres from the NW corner <-> lng/lat, both ways
        double[] lngLat = fp.imgToLngLat(30, 10, f2);
        // Converting to longitude and latitude and back must return the same image point within a
        // thousandth of a unit.
        double[] img = fp.lngLatToImg(lngLat[0], lngLat[1], f2);
        assertEquals(30, img[0], 1e-3);
        assertEquals(10, img[1], 1e-3);
        assertTrue(fp.isWithinConstraints(30, 10, f2));
        // x = 80 lies outside the floor's constraints, while x = 30 lies inside them.
        assertFalse(fp.isWithinConstraints(80, 10, f2));
        assertEquals(2, fp.loadOptionalBeaconManifest().getBeacons().size());
    }

    @Test
    public void loadsAZipWithoutFolderEntriesAndColonAddresses() throws Exception {
        File zip = tmp.newFile("flat.zip");
        try (ZipInputStream in = new ZipInputStream(getClass().getResourceAsStream("/v1venue/sitesignals.zip"));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Directory entries are skipped, so the copy holds only file entries.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                // Only the name is carried into the new entry; size, time and method come from the
                // output stream.
                out.putNextEntry(new ZipEntry(e.getName()));
                // readAllBytes on a ZipInputStream reads only the current entry, because read
                // returns -1 at the end of that entry.
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // AABBCC000011 written as AA:BB:CC:00:00:11
                out.write(text.replaceAll("\\b(\\w\\w)(\\w\\w)(\\w\\w)(\\w\\w)(\\w\\w)(\\w\\w),", "$1:$2:$3:$4:$5:$6,")
                        .getBytes(StandardCharsets.UTF_8));
            }
        }
        VenueFingerprint fp = new VenueFingerprint.VenueFingerprintLoader(zip, tmp.newFolder()).load();

        // The rebuilt zip gives the same six reference points on level 2 of zone A as the
        // original.
        assertEquals(6, fp.getReferencePoints(fp.findFloor("A", 2)).length);
        // The upper-case colon address resolves, so addresses match whichever of the two forms the
        // files use.
        assertTrue(fp.getMacAddressId("AA:BB:CC:00:00:11") > 0);
    }
}
