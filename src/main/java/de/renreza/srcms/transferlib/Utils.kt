package de.renreza.srcms.transferlib

import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * Addresses used in the messages and requests to the robot web server (RWS)
 */
object Utils {
    /**
     * The IPv4 address of the RWS. [SRCMSEmitter.getRobotDevices] sets it to the address that
     * answered, so the emitters made afterwards talk to that server.
     */
    var rwsDomainIpv4Address: String = "192.168.4.1"

    /**
     * The port of the RWS, set together with [rwsDomainIpv4Address].
     */
    var rwsPort: Int = 9337

    /**
     * The link that all requests to the RWS start with, e.g. "http://192.168.4.1:9337".
     */
    val baseLink: String
        get() = "http://$rwsDomainIpv4Address:$rwsPort"

    /**
     * The first IPv4 address of this host that is not a loopback address, or null if there is
     * none (the messages then leave it out).
     */
    val ipv4HostAddress: String?
        get() = NetworkInterface.getNetworkInterfaces().toList()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress
}
