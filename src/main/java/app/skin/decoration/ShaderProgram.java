/*
 * Compiles one vertex and fragment shader pair into a GL program and looks up the locations of its
 * attributes, uniforms and samplers so callers can feed it values. The GL queries run in the
 * constructor, so it needs a current GL context on the calling thread.
 */
package app.skin.decoration;

import android.opengl.GLES20;

import camera.sdk.device.PictureUtils;

// 此处设置渲染效果
public final class ShaderProgram {

    // Shader最终都需要到Program,不同的Shader段(Fragment，Vertex)组成一个Program,就可以渲染画面。
    public final int programId;

    /** 通过Shader中的变量名取得变量的位置，用于传值 */
    public final int positionLocation;

    /**
     * Location of vTexCoord, which the vertex shader multiplies by texMatrix before interpolating.
     */
    public final int texCoordLocation;

    /**
     * Location of the overlayer uniform. With alpha 0 the texture shows unchanged. Otherwise the
     * pixel turns gray with weights 0.299, 0.587 and 0.114, and the overlay is blended on. For
     * example, gray 0.5 under (0.2745, 0.0431, 0.1882, 0.4) gives red 0.2745*0.5 + 0.5*0.6 = 0.437
     * and alpha 1.
     */
    public final int overlayLocation;

    /**
     * Location of the maskColor uniform. It is blended over the overlaid color only where both its
     * alpha and the mask texel's alpha are nonzero.
     */
    public final int maskColorLocation;

    public final int matrixLocation;

    public final int texMatrixLocation;

    /**
     * Sampler locations: index 0 is sTexture and index 1 is maskTexture.
     */
    public final int[] textureLocations;

    public ShaderProgram() {
        programId = PictureUtils.createProgram(
                "uniform mat4 matrix;uniform mat4 texMatrix;attribute vec2 vPosition;\n" +
                        "attribute vec2 vTexCoord;\n" +
                        "varying vec2 texCoord;\n" +
                        "void main() {\n" +
                        "  texCoord = (texMatrix * vec4(vTexCoord,0,1)).st;\n" +
                        "  gl_Position = matrix * vec4(vPosition, 0.0, 1.0);\n" +
                        "}",
                ("precision mediump float;\n" +
                        "uniform sampler2D sTexture;\n" +
                        "uniform sampler2D maskTexture;\n" +
                        "varying vec2 texCoord;\n" +
                        "uniform vec4 overlayer;" +
                        "uniform vec4 maskColor;" +
                        "void main() {\n" +
                        "vec4 ori = vec4(texture2D(sTexture,texCoord).rgb,1);\n" +
                        "if(overlayer.a == 0.0) {;\n" +
                        "gl_FragColor = ori;\n" +
                        "return;" +
                        "}\n" +
                        "float gray = ori.r * 0.299+ ori.g * 0.587+ ori.b * 0.114;\n" +
                        "vec4 base = vec4(gray, gray , gray, 1);\n" +
                        "vec4 color = overlayer * base + overlayer * (1.0 - base.a) + base * (1.0 - overlayer.a);\n" +
                        "if(maskColor.a == 0.0) {;\n" +
                        "gl_FragColor = color;\n" +
                        "return;" +
                        "}\n" +
                        "vec4 maskOri = texture2D(maskTexture,texCoord);\n" +
                        "if(maskOri.a == 0.0) {;\n" +
                        "gl_FragColor = color;\n" +
                        "return;" +
                        "}\n" +
                        "gl_FragColor = maskColor * color + maskColor * (1.0 - color.a) + color * (1.0 - maskColor.a);\n" +
                        "}\n"));
        // glGetAttribLocation and glGetUniformLocation return -1 for a name the linked program
        // does not use.
        positionLocation = GLES20.glGetAttribLocation(programId, "vPosition");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "vTexCoord");
        textureLocations = new int[2];
        textureLocations[0] =GLES20.glGetUniformLocation(programId, "sTexture");
        textureLocations[1] =GLES20.glGetUniformLocation(programId, "maskTexture");
        matrixLocation =  GLES20.glGetUniformLocation(programId, "matrix");
        texMatrixLocation =  GLES20.glGetUniformLocation(programId, "texMatrix");
        overlayLocation = GLES20.glGetUniformLocation(programId, "overlayer");
        maskColorLocation = GLES20.glGetUniformLocation(programId, "maskColor");

    }

}
