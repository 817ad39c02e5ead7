/*
 * A plain target with public fields for the decrypted argument of /api/decrypt.
 */
package org.zenritec.example;

public class Pojo {

    public String name;

    public int n;
}
