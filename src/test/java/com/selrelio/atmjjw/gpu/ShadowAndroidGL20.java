package com.selrelio.atmjjw.gpu;

import com.badlogic.gdx.backends.android.AndroidGL20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;

/**
 * GPU stand-in: GL calls do nothing (the backend is instrumented); the queries that libGDX checks
 * answer as a working GPU does: strings are not null, shaders compile and link, frame buffers are complete.
 */
@Implements(AndroidGL20.class)
public class ShadowAndroidGL20 {
    @Implementation
    public String glGetString(int name) {
        return "";
    }

    @Implementation
    public void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), pname == 0x8B81 ? 1 : 0);
    }

    @Implementation
    public void glGetProgramiv(int program, int pname, IntBuffer params) {
        params.put(params.position(), pname == 0x8B82 ? 1 : 0);
    }

    @Implementation
    public int glCheckFramebufferStatus(int target) {
        return 0x8CD5;
    }
}
