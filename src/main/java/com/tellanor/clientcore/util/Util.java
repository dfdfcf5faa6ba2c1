/*
 * Static helpers: native calls into the ClientCore library, loaded by the static block, plus Java
 * helpers for finding a local IPv4 address, linear range mapping, sleeping and hex formatting.
 * getLocalAddress uses AddressCanReachable to probe each interface before accepting its addresses.
 */
package com.tellanor.clientcore.util;

import com.tellanor.clientcore.Common;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public final class Util
{
	public static native int SetVideoWindow(int left, int top, int width, int height);

	public static native void SetPackageName(String packageName);

	static
	{
        System.loadLibrary("ClientCore");
    }

	public static boolean AddressCanReachable(NetworkInterface ni)
	{
		boolean canReachable;
		MulticastSocket s = null;
		try
		{
			s = new MulticastSocket(5353);
			InetAddress group = InetAddress.getByName("224.0.0.1");
			s.setNetworkInterface(ni);
			s.joinGroup(group);
			byte[] b = new byte[1];
			DatagramPacket dgram = new DatagramPacket(b, b.length, group, 5353);
			s.send(dgram);
			s.leaveGroup(group);
			canReachable = true;
		} catch (IOException e) {
			//Error happens, address can't reachable
			e.getMessage();
			canReachable = false;
		} finally {
			if (s != null) {
				s.close();
			}
		}

		return canReachable;
	}

	/**
	 * Returns the first non-loopback IPv4 address found on interfaces that pass the multicast
	 * probe, checked in enumeration order. Returns null if none qualifies or the interface listing
	 * throws.
	 */
	public static final InetAddress getLocalAddress()
	{
		try {
			for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface
					.getNetworkInterfaces(); mEnumeration.hasMoreElements();) {
				NetworkInterface intf = mEnumeration.nextElement();
				if (AddressCanReachable(intf) == false) {
					continue;
				}

				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
						.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
							return inetAddress;
						}
					}

				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Clamps targetValue into [srcSta, srcEnd] and maps it linearly onto [dstSta, dstEnd].
	 * Example: 5 in 0..10 mapped to 100..200 gives 0.5 * 100 + 100 = 150, while 12 clamps to 10
	 * and gives 200.
	 */
	public static final float ProportionalZoom(float targetValue, 
											float srcSta, 
											float srcEnd, 
											float dstSta, 
											float dstEnd)
	{
		if(targetValue < srcSta)
		{
			targetValue = srcSta;
		}

		if(targetValue > srcEnd)
		{
			targetValue = srcEnd;
		}

		return (targetValue - srcSta) / (srcEnd - srcSta) * (dstEnd - dstSta) + dstSta;
	}

	/**
	 * An interrupt is logged and swallowed, so the call can return early.
	 */
	public static final void sleep(int milli)
	{
		try
		{
			Thread.sleep(milli);
		}
		catch (InterruptedException e)
		{
			MyLog.e("Thread.sleep InterruptedException[" + e.getLocalizedMessage() + "]");
			e.printStackTrace();
		}
	}

	/**
	 * Writes the first len bytes as two uppercase hex digits each, adding split after every byte
	 * whose index is below b.length - 1. Example: {0x0A, 0xFF} with " " gives "0A FF".
	 */
	public static final String ByteToHex(byte[] b, int len, String split)
	{
		   char[] Digit = {
				   	'0','1','2','3','4','5','6','7',
				    '8','9','A','B','C','D','E','F'
				   	};

		   StringBuffer sb = new StringBuffer(b.length * 2);
		   int _v;
		   for (int n=0; n<len; n++)
		   {
			   // Masking with 15 after the shift drops the sign-extended bits, so a negative byte
			   // such as 0xFF still prints as F and F.
			   _v = (b[n] >> 4) & 15;
			   sb.append(Digit[_v]);
			   _v = b[n] & 15;
			   sb.append(Digit[_v]);

			   if(n < b.length - 1)
			   {
				   sb.append(split);
			   }
		   }

		   return sb.toString();
	}

	public static native Common.VideoDecodeType LookupVideoDecodeType(Common.VideoDecodeType type);

	public static native String GetSystemProperties(String key);
}
