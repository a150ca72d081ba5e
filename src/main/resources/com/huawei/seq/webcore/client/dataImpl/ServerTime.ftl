<date>${ServerTime.date}</date>
<time>${ServerTime.time}</time>
<utc>${ServerTime.utc}</utc>
<zone>${ServerTime.zone}</zone>
<zoneVal>${ServerTime.zoneVal}</zoneVal>
<zoneOffset>${ServerTime.zoneOffset}</zoneOffset>
