package com.sytenix.internal.jni;

/**
 * Java wrapper of one native KML Track handle.
 */
public class CoreKMLTrack extends CoreKMLGeometry {
    protected CoreKMLTrack() {
    }

    public static CoreKMLTrack createCoreKMLTrackFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreKMLTrack instance = new CoreKMLTrack();
        instance.mHandle = handle;
        return instance;
    }

}
