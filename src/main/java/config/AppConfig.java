package config;

public interface AppConfig {
}
