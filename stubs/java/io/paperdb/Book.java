/*
 * Stand-in for Paper (io.paperdb), which no registry here serves: a book reads and writes each
 * key as one file of Java-serialised data.
 */
package io.paperdb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Book {
    private final File dir;

    Book(File dir) {
        this.dir = dir;
    }

    /**
     * The value last written under key, or null if none was.
     */
    @SuppressWarnings("unchecked")
    public <T> T read(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Can't read " + key, e);
        }
    }

    public <T> Book write(String key, T value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            // Values must be Serializable here because the stub uses Java serialisation, whereas
            // Paper itself stores plain objects through Kryo.
            out.writeObject((Serializable) value);
        } catch (IOException e) {
            throw new IllegalStateException("Can't write " + key, e);
        }
        return this;
    }
}
