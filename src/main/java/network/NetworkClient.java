package network;

public interface NetworkClient {
}
