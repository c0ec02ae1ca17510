/*
 * Returns a new three-element array of fixed strings on each call, whatever filename is passed.
 */
package com.dalrinex.bada;

public class ApiCallInfo {
	public static String[] getApiCallInfo(String filename)
	{
		String[] apicalls = new String[3];
		
		apicalls[0] = "Osp::Net::Sockets::Socket::Ioctl";
		apicalls[1] = "Osp::Net::Bluetooth::BluetoothSppService::AcceptConnection";
		apicalls[2] = "zoo";
		
		return apicalls;
	}
}
