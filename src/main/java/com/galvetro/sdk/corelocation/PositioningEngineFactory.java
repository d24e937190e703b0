package com.galvetro.sdk.corelocation;

import android.content.Context;
import java.io.File;
import java.util.Collections;

/**
 * Makes the venue's positioning engine (PositioningEngine2) from its fingerprint zip and, when
 * given, a beacon manifest file (else the one inside the zip, else none).
 */
public final class PositioningEngineFactory {
    public static class Options {
        public File fingerprintFile;
        public File beaconManifestFile;
        public boolean useGyro;
    }

    private PositioningEngineFactory() {
    }

    public static PositioningEngine createEngine(Context context, Options options) throws Exception {
        VenueFingerprint fingerprint = new VenueFingerprint.VenueFingerprintLoader(options.fingerprintFile,
                context.getCacheDir()).load();
        BeaconManifest manifest = options.beaconManifestFile != null
                ? new BeaconManifest.Loader(options.beaconManifestFile).load()
                : fingerprint.loadOptionalBeaconManifest();
        if (manifest == null) {
            manifest = new BeaconManifest(Collections.emptyList());
        }
        return new PositioningEngine2(fingerprint, manifest, options.useGyro);
    }
}
