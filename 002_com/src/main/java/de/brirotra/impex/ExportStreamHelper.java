package de.brirotra.impex;

import com.gallabex.util.EqualsHelper;
import com.gallabex.util.exception.ErrorMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class copies a stream whose first checkSize bytes are repeated as its last checkSize bytes.
 * Both copies are stripped, and only the middle reaches the output. With checkSize 3, the input
 * "ABCxyzABC" writes "xyz".
 */
public class ExportStreamHelper {

	/**
	 * 64 * 1024 = 65536 bytes.
	 */
	private static final int DEFAULT_BUFFER_SIZE = 64 * 1024;

    private int bufferSize = DEFAULT_BUFFER_SIZE;

    /**
     * Number of bytes per input stream for the mechanism to recognize the end of a stream.
     */
    private int checkSize = Constants.CHECK_SEQUENCE_SIZE;
	
    //***********************************************************************************************
    // PUBLIC STATIC METHODS
    //***********************************************************************************************

	/**
	 * Copies bytes from the input stream to the output stream.<br>
	 * Additionally this method provides a mechanism to recognize the end of the input stream:
	 * It makes sure that the input stream contains a certain sequence at the end. This sequence
	 * was written at the beginning of the input stream. If this is true, we assume that the stream
	 * was read completely.
	 * @param inputStream
	 * @param outputStream
	 * @param streamMonitor can be null
	 * @param checkSequenceSize how many bytes from the end of the stream must be equal to the
	 * number of those bytes from the beginning
	 * @param bufferSize size of the buffer to use for copying
	 * @throws ErrorMessageException
	 * @throws IOException
	 */
	public static void copy(InputStream inputStream, OutputStream outputStream, IStreamMonitor streamMonitor,
		    int checkSequenceSize, int bufferSize)
	throws ErrorMessageException, IOException {
	    ExportStreamHelper exportStreamHelper = new ExportStreamHelper();
	    // This size must equal the one the writer used to frame the stream, or the check fails.
	    exportStreamHelper.checkSize = checkSequenceSize;
	    exportStreamHelper.bufferSize = bufferSize;

	    exportStreamHelper._copy(inputStream, outputStream, streamMonitor);
	}

	/**
	 * Copies bytes from the input stream to the output stream.<br>
	 * Additionally this method provides a mechanism to recognize the end of the input stream:
	 * It makes sure that the input stream contains a certain sequence at the end. This sequence
	 * was written at the beginning of the input stream. If this is true, we assume that the stream
	 * was read completely.<br>
	 * This method uses the checkSequenceSize as defined by {@link Constants} and default buffer size.
	 * @param inputStream
	 * @param outputStream
	 * @param streamMonitor can be null
	 * @throws ErrorMessageException
	 * @throws IOException
	 */
	public static void copy(InputStream inputStream, OutputStream outputStream, IStreamMonitor streamMonitor)
	throws ErrorMessageException, IOException {
	    ExportStreamHelper exportStreamHelper = new ExportStreamHelper();
	    exportStreamHelper._copy(inputStream, outputStream, streamMonitor);
	}

	/**
	 * Copies bytes from the input stream to the output stream.<br>
	 * Additionally this method provides a mechanism to recognize the end of the input stream:
	 * It makes sure that the input stream contains a certain sequence at the end. This sequence
	 * was written at the beginning of the input stream. If this is true, we assume that the stream
	 * was read completely.<br>
	 * This method uses no stream monitor, the checkSequenceSize as defined by {@link Constants} and default buffer size.
	 * @param inputStream
	 * @param outputStream
	 * @throws ErrorMessageException
	 * @throws IOException
	 */
	public static void copy(InputStream inputStream, OutputStream outputStream)
	throws ErrorMessageException, IOException {
	    ExportStreamHelper exportStreamHelper = new ExportStreamHelper();
	    exportStreamHelper._copy(inputStream, outputStream, null);
	}
	

	//***********************************************************************************************
    // INTERFACES
    //***********************************************************************************************
	
	public static interface IStreamMonitor {
		/**
		 * worked receives byte counts. isCanceled is polled after every read.
		 */
		public void worked(int workedCount);
		public boolean isCanceled();
	}
    

	//***********************************************************************************************
    // PRIVATE
    //***********************************************************************************************

	private ExportStreamHelper() {
	}
	

	private void _copy(InputStream inputStream, OutputStream outputStream, IStreamMonitor streamMonitor)
	throws ErrorMessageException, IOException
	{
		if (inputStream == null) {
			throw new IllegalArgumentException("Parameter 'inputStream' is null.");
		}
		if (outputStream == null) {
			throw new IllegalArgumentException("Parameter 'outputStream' is null.");
		}
		
		byte[] buffer = new byte[bufferSize];

		// The leading sequence is consumed here and never written to the output.
		byte[] startSequence = new byte[checkSize];
		for (int i = 0; i < checkSize; i++) {
			startSequence[i] = (byte) inputStream.read();
		}

		// Store the last bytes in this array.
		// At the end it is tested that the last bytes contain the same sequence as the first bytes.
		byte[] tail = new byte[checkSize];
		// These bytes prime the tail. They are written only once later data shows they are not the
		// end of the stream.
		for (int i = 0; i < checkSize; i++) {
			tail[i] = (byte) inputStream.read();
		}
		
		if (streamMonitor != null) {
			// Both sequences are reported as done up front, 2 * 32 = 64 bytes by default.
			streamMonitor.worked(checkSize + checkSize);
		}
		
		
		int readByteCount = 0;
		do {
			// The loop stops at -1 at the end of the stream. A bufferSize of 0 stops it at once,
			// since read then returns 0.
			readByteCount = inputStream.read(buffer);
			if (readByteCount > 0) {
				// On a full read, the old tail is written, then all bytes but the last checkSize,
				// and those last ones become the new tail. With checkSize 3 and 10 bytes read, the
				// old tail and bytes 0..6 are written, and bytes 7..9 are kept.
				if (readByteCount >= checkSize) {

					if (tail != null ) {
						outputStream.write(tail);
					}

					// the new tail is contained in the buffer
					outputStream.write(buffer, 0, readByteCount - checkSize);

					// write the new tail
					for (int i = 0; i < checkSize; i++) {
						tail[i] = buffer[readByteCount - checkSize + i];
					}

				}
				else {
					// We have less bytes in the buffer than the tail contains.

					// write tail ... except the bytes that we want to build up the new tail for
					outputStream.write(tail, 0, readByteCount);

					// rebuild the tail

					// move the old tail at the beginning of the array
					for (int i = 0; i < checkSize - readByteCount; i++) {
						// On a short read, e.g. checkSize 3 with 2 bytes read, the oldest 2 tail
						// bytes were written. tail[2] moves to tail[0], and the 2 new bytes fill
						// tail[1..2].
						tail[i]	= tail[i + readByteCount];
					}
					// append the bytes from the buffer
					for (int i = 0; i < readByteCount; i++) {
						tail[checkSize - readByteCount + i] = buffer[i];
					}
				}

				if (streamMonitor != null) {
					streamMonitor.worked(readByteCount);
				}
			}

			// A cancel returns at once, with no flush and no end check, so no exception marks the
			// partial copy.
			if (streamMonitor != null && streamMonitor.isCanceled()) {
				return;
			}

		}
		while (readByteCount > 0);


		// This flush happens before the check, so the copied middle reaches the output even if the
		// check then throws.
		outputStream.flush();


		// The tail now holds the last checkSize bytes read. Any difference from the first ones
		// means the stream was cut short or altered.
		if ( ! EqualsHelper.isEqual(startSequence, tail) ) {
			throw new ErrorMessageException("The first " + checkSize + " bytes of the stream are not equal to its last " + checkSize + " bytes.");
		}
	}
	
}
