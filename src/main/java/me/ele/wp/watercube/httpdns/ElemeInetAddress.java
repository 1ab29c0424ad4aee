/*
 * Carries one resolved IP together with the host it was resolved for and a source code telling
 * whether it came from local DNS or HTTPDNS, live or cached. Equality and hashing use the host,
 * the IP string from PrivacyApi.getHostAddress and the source code, so two results for the same
 * host and IP but different sources stay distinct. Each method first asks InstrumentAPI.support
 * whether the static $surgeonFlag handles its key; if so, the call goes to surgeon$dispatch and
 * that result is returned instead of the body.
 */
package me.ele.wp.watercube.httpdns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.net.InetAddress;

import p.r.o.x.y.PrivacyApi;

public class ElemeInetAddress {
    private static transient ISurgeon $surgeonFlag;
    //0
    public static final int TYPE_LOCAL_SERVICE = 0;
    //1
    public static final int TYPE_HTTPDNS_SERVICE = 1;
    //2
    public static final int TYPE_LOCAL_CACHE = 2;
    //3
    public static final int TYPE_HTTPDNS_CACHE = 3;

    /**
     * Expected to be one of the four TYPE_ constants, but the constructor does not check it; any
     * other value makes isHttpDNS and isLocal both false and leaves the toString source empty.
     */
    private int sourceType;
    private InetAddress inetAddress;
    private String host;

    public ElemeInetAddress(int sourceType, InetAddress inetAddress, String host) {
        this.sourceType = sourceType;
        this.inetAddress = inetAddress;
        this.host = host;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return ((Boolean) surgeon.surgeon$dispatch("6", new Object[]{ this, obj })).booleanValue();
        }
        if (obj instanceof ElemeInetAddress){
            ElemeInetAddress eAddress =(ElemeInetAddress)obj;
            String ip = PrivacyApi.getHostAddress(eAddress.getInetAddress());
           if (host.equals(eAddress.host) && PrivacyApi.getHostAddress(inetAddress).equals(ip) && sourceType == eAddress.sourceType){
               return true;
           }else {
               return false;
           }
        }else {
            // Object.equals compares references, so this is always false here, since obj is null
            // or not an ElemeInetAddress.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return ((Integer) surgeon.surgeon$dispatch("7", new Object[]{ this })).intValue();
        }
        // Sums the same three values that equals compares, so equal objects share a hash; for
        // example, sourceType 3 adds 3 to the two summed string hashes.
        return PrivacyApi.getHostAddress(inetAddress).hashCode()+host.hashCode()+sourceType;
    }

    @NonNull
    @Override
    public String toString() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{ this });
        }
        // Stays empty for a sourceType outside the four constants.
        String from = "";

        switch (sourceType){
            case TYPE_HTTPDNS_CACHE:
                from = "HttpDNSCache";
                break;
            case TYPE_HTTPDNS_SERVICE:
                from = "HttpDNSService";
                break;
            case TYPE_LOCAL_CACHE:
                from = "localCache";
                break;
            case TYPE_LOCAL_SERVICE:
                from = "localService";
                break;
        }

        String ipStr ="";
        // A null address leaves ip empty in the output instead of passing null to getHostAddress.
        if (inetAddress!=null){
            ipStr = PrivacyApi.getHostAddress(inetAddress);
        }

        return String.format("[watercube_address],[host:%s],[ip:%s],[from:%s]",
                host,ipStr,from);
    }

    public InetAddress getInetAddress() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (InetAddress) surgeon.surgeon$dispatch("1", new Object[]{ this });
        }
        return inetAddress;
    }

    public int getSourceType() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return ((Integer) surgeon.surgeon$dispatch("4", new Object[]{ this })).intValue();
        }
        return sourceType;
    }

    public boolean isHttpDNS(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return ((Boolean) surgeon.surgeon$dispatch("3", new Object[]{ this })).booleanValue();
        }
        // Types 1 and 3. Together with isLocal, each of the four constants falls into exactly one
        // group.
        return sourceType==TYPE_HTTPDNS_SERVICE || sourceType==TYPE_HTTPDNS_CACHE;
    }

    public boolean isLocal(){
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{ this })).booleanValue();
        }
        return sourceType==TYPE_LOCAL_SERVICE || sourceType==TYPE_LOCAL_CACHE;
    }
}
