# 1 "util.cpp"
int ComputeChecksum(const char* data)
{
    int sum = 0;
    while (*data) { sum += *data++; }
    return sum;
}
