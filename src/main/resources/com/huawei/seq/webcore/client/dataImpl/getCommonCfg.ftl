<commonCfg></commonCfg>
