/*
 * Runs external commands as separate processes and returns everything they print. invoke passes
 * the argument list straight to ProcessBuilder, so no shell interprets it. It merges error output
 * into standard output and reads until the process closes its output. modifyFileAuthority and
 * modifyFileGroup build chmod and chown calls on top of invoke and log what the command printed.
 */
package com.huawei.seq.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandUtil
{
    /**
     * slf4logger
     */
    private static final Logger logger = LoggerFactory.getLogger(CommandUtil.class);

    /**
     * io buffer size
     */
    private static final int IOBUFFER_SIZE = 4096;

    /**
     * set file authority
     * @param authority authority
     * @param fileName file Name
     */
    public static void modifyFileAuthority(String authority, String fileName)
    {
        List<String> command = new ArrayList<String>();
        command.add("chmod");
        command.add(authority);
        command.add(fileName);
        // For example, authority 640 and file a.txt run chmod 640 a.txt. A null result means the
        // process could not be started or its output could not be read.
        byte[] bytes = invoke(command);
        if (null == bytes)
        {
            logger.error("[SOC] CommandUtil modifyFileAuthority invoke = null ");
        }
        else
        {
            // Output bytes are decoded with the platform default charset.
            logger.error("[SOC] CommandUtil modifyFileAuthority invoke = URL[" + new String(bytes) + "]");
        }
    }

    /**
     * set file group
     * @param group group
     * @param fileName file Name
     */
    public static void modifyFileGroup(String group, String fileName)
    {
        List<String> command = new ArrayList<String>();
        command.add("chown");
        command.add(group);
        command.add(fileName);
        byte[] bytes = invoke(command);
        if (null == bytes)
        {
            logger.error("[SOC] CommandUtil modifyFileGroup invoke = null ");
        }
        else
        {
            logger.error("[SOC] CommandUtil modifyFileGroup invoke = URL[" + new String(bytes) + "]");
        }
    }

    /**
     * call command
     * @param  cmd cmd
     * @return result in bytes
     */
    public static byte[] invoke(List<String> cmd)
    {
        ProcessBuilder processBuilder = new ProcessBuilder();
        // Merging stderr into stdout means one stream carries all output, so error messages end up
        // in the returned bytes.
        processBuilder.redirectErrorStream(true);
        processBuilder.command(cmd);
        Process process = null;
        try
        {
            process = processBuilder.start();
            InputStream stream = process.getInputStream();
            // read blocks until the process closes its output, which normally happens when it
            // exits.
            return read(stream);
        }
        catch (IOException e)
        {
            logger.error("[SOC]CommandUtil process invoke failed");
            return null;
        }
        finally
        {
            // The stream is closed and the process destroyed after reading, on success and failure
            // alike.
            if (null != process)
            {
                IOUtils.closeQuietly(process.getInputStream());
                process.destroy();
            }
        }
    }

    /**
     * read
     * @param stream in stream
     * @return byte array
     */
    private static byte[] read(InputStream stream)
    {
        byte[] data = null;
        ByteArrayOutputStream bufferStream = new ByteArrayOutputStream();
        try
        {
            int readLen = -1;
            byte[] buffer = new byte[IOBUFFER_SIZE];
            while ((readLen = stream.read(buffer)) != -1)
            {
                bufferStream.write( buffer, 0, readLen);
            }
            data = bufferStream.toByteArray();
        }
        catch (IOException e)
        {
            logger.error("[SOC] CommandUtil io read failed");
            // On a read failure data is still null, so the caller gets null and any partial output
            // is dropped.
            return data;
        }
        finally
        {
            IOUtils.closeQuietly(bufferStream);
        }
        return data;
    }
}
