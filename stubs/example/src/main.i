# 1 "main.cpp"
void Start(Osp::Net::Sockets::Socket* socket, Osp::Net::Bluetooth::BluetoothSppService* spp)
{
    char path[64];
    Osp::Net::Sockets::Socket::Ioctl(socket, 1);
    Osp::Net::Bluetooth::BluetoothSppService::AcceptConnection(spp);
    Osp::Example::Internal::ResetDevice(0);
    Osp::Example::Util::CopyString(path, "/system/bin/sh");
    Osp::Example::Io::RemoveDirectory(path, true);
    ComputeChecksum(path);
}
