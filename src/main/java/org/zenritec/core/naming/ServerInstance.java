/*
 * Describes a server address as an ip, a port defaulting to 80 and a weight defaulting to 1,
 * exposed through WeightedInstance. The ip and port setters reject null, and the static of methods
 * build instances either directly or by parsing a colon-separated string. Equality, hashing and
 * toString use only the ip and port, so two instances differing only by weight are equal.
 */
package org.zenritec.core.naming;

import java.util.Objects;

import org.zenritec.sdk.toolkit.model.network.WeightedInstance;

/**
 * 服务器实例
 */
public class ServerInstance implements WeightedInstance {

    /**
     * 地址
     */
    private String ip;

    /**
     * 端口
     */
    private Integer port = 80;

    /**
     * 权重
     */
    private int weight = 1;

    public ServerInstance(String ip) {
        this.setIp(ip);
    }

    public ServerInstance(String ip, Integer port) {
        this.setIp(ip);
        this.setPort(port);
    }

    public ServerInstance(String ip, Integer port, Integer weight) {
        this.setIp(ip);
        this.setPort(port);
        // Assigned directly, so a null weight fails with NullPointerException when unboxed into
        // the int field.
        this.weight = weight;
    }

    public String getIp() {
        return this.ip;
    }

    public void setIp(String ip) {
        this.ip = Objects.requireNonNull(ip);
    }

    public Integer getPort() {
        return this.port;
    }

    public void setPort(Integer port) {
        this.port = Objects.requireNonNull(port);
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    /**
     * 从 ip[:port[:weight]] 形式的字符串解析实例
     */
    public static ServerInstance of(String ipAndPort) {
        // Splitting "host:8080:5" gives three parts, read as ip host, port 8080 and weight 5;
        // "host" alone gets port 80 and weight 1. More than three parts leaves the result null,
        // and a non-numeric port or weight throws NumberFormatException.
        final String[] si = ipAndPort.split(":");
        ServerInstance server = null;
        if (si.length == 1) {
            server = new ServerInstance(si[0], 80, 1);
        } else if (si.length == 2) {
            server = new ServerInstance(si[0], Integer.valueOf(si[1]), 1);
        } else if (si.length == 3) {
            server = new ServerInstance(si[0], Integer.valueOf(si[1]), Integer.valueOf(si[2]));
        }
        return server;
    }

    public static ServerInstance of(String ip, Integer port) {
        return new ServerInstance(ip, port);
    }

    public static ServerInstance of(String ip, Integer port, Integer weight) {
        return new ServerInstance(ip, port, weight);
    }

    @Override
    public String toString() {
        return this.ip + ":" + this.port;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal instances hash alike.
        return this.port * this.ip.hashCode();
    }

    @Override
    public boolean equals(Object server) {
        if (!(server instanceof ServerInstance) || server == null) {
            return false;
        }
        return this.ip.equals(((ServerInstance) server).getIp()) && this.port.equals(((ServerInstance) server).getPort());
    }
}
