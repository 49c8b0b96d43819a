package com.jaltatec.wasel.managers;

import android.content.Context;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jaltatec.wasel.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Properties;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class SSHManager {

    public static final String SSH_FORWARDING_HOST = "127.0.0.1";
    public static final int SSH_LOCAL_PORT = 2222;

    private Session sSession;

    @Inject
    public SSHManager() {
    }

    /**
     * Open a new SSH tunnel and forward a local port to a remote address.
     */
    public void openSSHTunnel(Context context,
                              String privateKey,
                              String username,
                              String sshHost,
                              int localPort,
                              int sshPort) throws IOException, JSchException {
        JSch jsch = new JSch();
        jsch.getHostKeyRepository();
        String pathToKey = createPrivateKeyFile(privateKey);

        sSession = jsch.getSession(username, sshHost, sshPort);
        jsch.addIdentity(pathToKey);

        Properties config = new Properties();
        config.put("StrictHostKeyChecking", "no");
        sSession.setConfig(config);

        try {
            sSession.connect();
        } catch (Throwable e) {
            e.printStackTrace();
            sSession = null;
            throw e;
        }

        //always forwards from local port SSH_LOCAL_PORT
        sSession.setPortForwardingL(SSH_LOCAL_PORT, sshHost, localPort);
    }

    /**
     * Close the SSH tunnel if it exists.
     */
    public void closeTunnel() {
        if (sSession != null) {
            sSession.disconnect();
            sSession = null;
        }
    }

    public boolean isEmpty() {
        return sSession == null;
    }

    /**
     * Create a user private key file in cache and fill it with a private key from a server
     *
     * @return a path on the file or null
     * @throws IOException if the file or the key can't be written
     */
    private String createPrivateKeyFile(String key) throws IOException {
        //create a file in cache that will be passed to JSch
        Context context = App.getAppContext();
        File dir = context.getCacheDir();
        if (!dir.exists()) dir.mkdirs();

        File file = new File(dir, "privateServerKey");

        if (file.exists()) {
            if (!file.delete()) {
                Timber.d("Error deleting private key file: %s", file.getPath());
                return null;
            }
        }

        if (!file.createNewFile()) {
            Timber.d("Private key file was not created: %s", file.getPath());
            return null;
        }

        //fill a file with a private key
        try (FileOutputStream fos = new FileOutputStream(file)) {

            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos);
            outputStreamWriter.write(key);
            outputStreamWriter.flush();
        }

        Timber.d("createPrivateKeyFile: %s", file.getPath());
        return file.getPath();
    }
}
