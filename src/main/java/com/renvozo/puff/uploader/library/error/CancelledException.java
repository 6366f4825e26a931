package com.renvozo.puff.uploader.library.error;

import java.io.IOException;

/**
 * Thrown from the request body's write when the upload has been cancelled.
 */
public class CancelledException extends IOException {
}
