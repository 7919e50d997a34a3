/*
 * Downloads ad media for a channel from the URL in m_channelMessage: LoadVideo writes it to a file
 * in the app's files directory, and LoadImages fetches it over HTTP and decodes it into a Bitmap.
 * Each load ends in its finally block with a single call, to SendHandlerDone or to
 * SendHandleError, chosen from the error state gathered along the way. Failures are also reported
 * to Channels._get().CrashError with a code for each site. CreateFolder is a separate static step
 * that prepares a private directory.
 */
package com.prinera.yovoplugin.channels;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.prinera.yovoplugin.BuildConfig;
import com.prinera.yovoplugin.core.BlockInfo;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;
import com.prinera.yovoplugin.yovoImplementations.view.YBitmapCreator;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.channels.ReadableByteChannel;

public abstract class  AChannel extends AChannelBase {
    public static boolean m_isVideoPath = false;
    public static final String m_yovoPath = "yovoadsvideopath";

    public static void CreateFolder(Activity activity){
        try {
            // The folder is private to the app; any exception is reported with code 401 and leaves
            // m_isVideoPath unchanged.
            File cacheDir = activity.getDir(m_yovoPath, Context.MODE_PRIVATE);
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
            }
            cacheDir.setWritable(true);
            m_isVideoPath = true;
        }
        catch (Exception e)
        {
            Channels._get().CrashError("AChannel", "CreateFolder", "401", e.getMessage());
        }
    }

    /**
     * Downloads into a file named after _uniqId, trying a channel copy first and a buffered stream
     * copy second. Success depends only on m_messageError being empty in the finally block, so it
     * expects that field to be empty on entry. A failed first attempt followed by a working
     * fallback still reports done, with a null bitmap.
     */
    public void LoadVideo(final int _uniqId)
    {
        m_messageCode = -1;
        URL url = null;
        ReadableByteChannel rbc = null;
        BufferedInputStream input = null;
        FileOutputStream output = null;
        try {
            url = new URL(m_channelMessage.m_urlDomen);

            String path =  DevInfo._get()._activity().getFilesDir() + m_yovoPath +String.valueOf(_uniqId);
            File videoFile = new File(path);
            // Any earlier file for the same id is deleted so the download starts from an empty
            // file.
            if (videoFile.exists()) {
                videoFile.delete();
            }
            try {
                rbc = java.nio.channels.Channels.newChannel(url.openStream());
                output = new FileOutputStream(videoFile);
                // transferFrom with Long.MAX_VALUE as the count copies until the source stream
                // ends.
                output.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
            } catch (Exception e2) {
                // channel copy failed, fall back to a buffered stream copy
                Channels._get().CrashError(this.getClass().getName(), "LoadVideo", "402", e2.getMessage());
                try {
                    // The first output is closed and the URL is opened again; the new
                    // FileOutputStream truncates the file, so the retry rewrites it from the
                    // start.
                    if (output != null)
                        output.close();
                    input = new BufferedInputStream(url.openStream());
                    output = new FileOutputStream(videoFile);

                    byte[] data = new byte[8192];
                    int count;
                    while ((count = input.read(data, 0, 8192)) != -1) {
                        output.write(data, 0, count);
                    }


                    Log.e("GGTT 55", path);
                } catch (Exception e3) {
                    // Only a failure of this second attempt, or a malformed URL, sets
                    // m_messageError and so turns the result into an error.
                    m_messageError = e3.getMessage();
                    Channels._get().CrashError(this.getClass().getName(), "LoadVideo", "403", e3.getMessage());
                }


            }

        } catch (MalformedURLException e) {
            m_messageError = e.getMessage();
            Channels._get().CrashError(this.getClass().getName(), "LoadVideo", "404", e.getMessage());
        }finally {
            // Each stream is closed in its own try, so a failing close is reported with its own
            // code and does not skip the others.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    Channels._get().CrashError(this.getClass().getName(), "LoadVideo", "405", e.getMessage());
                }
            }
            if (rbc != null) {
                try {
                    rbc.close();
                } catch (IOException e) {
                    Channels._get().CrashError(this.getClass().getName(), "LoadVideo", "406", e.getMessage());
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Channels._get().CrashError(this.getClass().getName(), "LoadVideo", "407", e.getMessage());
                }
            }
            if (m_messageError.isEmpty())
            {
                SendHandlerDone( null);
            }
            else
            {
                SendHandleError(m_messageError);
            }

        }

    }

    public static synchronized long GetTime()
    {
        return System.currentTimeMillis();
    }

    /**
     * Fetches the image with a GET using the BuildConfig timeouts, then decodes it in two passes.
     * The first pass reads only the bounds, which are passed to YBitmapCreator.CreateBitmap. The
     * second pass decodes the pixels into that bitmap.
     */
    protected void LoadImages()
    {
        HttpURLConnection con = null;
        m_messageCode = -1;
        Bitmap bitmap = null;
        try {
            con = (HttpURLConnection) new URL(m_channelMessage.m_urlDomen).openConnection();
            con.setConnectTimeout(BuildConfig._HTTP_CONNECT_TIMEOUT); //set the connection timeout property
            con.setReadTimeout(BuildConfig._HTTP_READ_TIMEOUT); //set the read timeout property
            con.setRequestMethod("GET");
            con.setInstanceFollowRedirects(true);
            con.setUseCaches(true);


            try {
                // A failed connect is only recorded; getInputStream still runs, and if it also
                // fails its code replaces this one.
                con.connect();
            } catch (Exception e) {
                m_messageError = e.getMessage();
                m_messageCode = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_CODE_NETWORK_ERROR);
            }

            InputStream imageStream = null;

            try {
                imageStream = con.getInputStream();
            } catch (Exception e) {
                m_messageError = e.getMessage();
                m_messageCode = EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_DEVICE_ID_ERROR);
            }

            // m_messageCode still -1 means both steps succeeded, so the body is read into memory
            // in 2048-byte chunks before decoding.
            if (m_messageCode == -1) {
                int bytesRead = 0;
                byte[] buffer = new byte[2048]; // adjust if you want
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while ((bytesRead = imageStream.read(buffer, 0, buffer.length)) != -1) {
                    bos.write(buffer, 0, bytesRead);
                }
                imageStream.close();
                bos.flush();

                byte[] _imageBytes = bos.toByteArray();
                if (_imageBytes.length > 0) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    // With inJustDecodeBounds only outWidth and outHeight are filled; no pixels
                    // are decoded.
                    BitmapFactory.decodeByteArray(_imageBytes, 0, _imageBytes.length, bounds);

                    bitmap  = YBitmapCreator.CreateBitmap(bounds.outWidth, bounds.outHeight);

                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inSampleSize = 1;
                    // inBitmap makes the second decode write into this bitmap; a failed decode
                    // returns null. inSampleSize 1 decodes at full size to match the bitmap
                    // sized from the bounds.
                    opts.inBitmap = bitmap;
                    bitmap = BitmapFactory.decodeByteArray(_imageBytes, 0, _imageBytes.length, opts);
                } else {
                    // An empty body leaves bitmap null, so the finally block reports this message
                    // as an error.
                    m_messageError = "_imageBytes.Length = 0";
                }
            }

        } catch (Exception e) {
            bitmap = null;
            // Any other failure, such as a read error, forces bitmap to null so the result is an
            // error. It is reported with code 408 and the image domain from BlockInfo.
            m_messageError = "qqqq: " + e.toString();
            Channels._get().CrashError(this.getClass().getName(), "LoadImages", "408: url = " + BlockInfo.m_domenUrlImage + ": ", e.getMessage());
        } finally {
            if (con != null) {
                con.disconnect();
            }

            // Success depends only on bitmap being non-null, which it is only after a decode that
            // did not fail.
            if (bitmap == null)
            {
                // Errors carry the class name as a prefix; the fixed text covers a decode that
                // returned null without recording any message.
                if (!m_messageError.isEmpty()) {
                    String errorMessage = new StringBuilder().append(this.getClass().getName()).append("_1825146666: ").append(m_messageError).toString();
                    SendHandleError(errorMessage);
                } else {
                    SendHandleError("bitmap == null and m_messageError = empty");
                }
            }
            else
            {
                SendHandlerDone(bitmap);
            }
        }

    }

    /**
     * Stores the result on the shared message before Send, so LoadVideo's success goes through the
     * same path with a null bitmap.
     */
    protected void SendHandlerDone(Bitmap bitmap) {
        m_channelMessage.m_bitmap = bitmap;
        Send();
    }
}
