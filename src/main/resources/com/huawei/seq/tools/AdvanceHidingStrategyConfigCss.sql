select imsi_shielding_digit, msisdn_shielding_digit, impi_shielding_digit, ip_shielding_digit,
       ipv6_shielding_digit, upcc_shielding_digit, imei_shielding_digit, tmsi_shielding_digit,
       email_shielding_digit, username_shielding_digit
from pms.cfg_advance_hiding_strategy
