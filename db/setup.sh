#!/usr/bin/env bash
# Installs and starts MariaDB and CUPS with the PDF printer, then (re)creates the databases
# tellebex (master) and tellebex_azienda (company) from db/master.sql and db/azienda/*.sql.
# Idempotent; run as root. Prints are written as PDF files into $PDF_DIR.
set -euo pipefail
cd "$(dirname "$0")"
PDF_DIR=/var/spool/cups-pdf/tellebex
MASTER_DB=tellebex
AZIENDA_DB=tellebex_azienda
export DEBIAN_FRONTEND=noninteractive PATH="$PATH:/usr/sbin:/sbin"

# --- packages ---
pkgs=()
command -v mariadbd >/dev/null || command -v mysqld >/dev/null || pkgs+=(mariadb-server)
command -v cupsd >/dev/null || pkgs+=(cups)
command -v lpadmin >/dev/null || pkgs+=(cups-client)
command -v lpr >/dev/null || pkgs+=(cups-bsd)   # java.awt.print spools through /usr/bin/lpr
[ -x /usr/lib/cups/backend/cups-pdf ] || pkgs+=(printer-driver-cups-pdf)
command -v pdftotext >/dev/null || pkgs+=(poppler-utils)   # the print tests read the PDFs back
if [ ${#pkgs[@]} -gt 0 ]; then
  apt-get update -qq
  apt-get install -y -qq "${pkgs[@]}" >/dev/null
fi

# --- MariaDB ---
cat > /etc/mysql/mariadb.conf.d/99-tellebex.cnf <<'EOF'
[mysqld]
sql_mode = NO_ENGINE_SUBSTITUTION
character-set-server = utf8mb4
collation-server = utf8mb4_general_ci
bind-address = 127.0.0.1
port = 3306

[client]
default-character-set = utf8mb4
EOF
if ! mariadb-admin ping >/dev/null 2>&1; then
  install -d -o mysql -g mysql /run/mysqld /var/log/mysql
  [ -d /var/lib/mysql/mysql ] || mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
  server=$(command -v mariadbd || command -v mysqld)
  setsid "$server" --user=mysql --log-error=/var/log/mysql/error.log </dev/null >/dev/null 2>&1 &
  for _ in $(seq 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
  mariadb-admin ping >/dev/null 2>&1 || { echo "MariaDB did not start, see /var/log/mysql/error.log" >&2; exit 1; }
fi
# a server started before this config was written gets the same settings now
mariadb -e "SET GLOBAL sql_mode='NO_ENGINE_SUBSTITUTION'; SET GLOBAL character_set_server='utf8mb4'; SET GLOBAL collation_server='utf8mb4_general_ci';"

mariadb <<EOF
CREATE USER IF NOT EXISTS 'tellebex'@'localhost' IDENTIFIED BY 'tellebex';
CREATE USER IF NOT EXISTS 'tellebex'@'127.0.0.1' IDENTIFIED BY 'tellebex';
ALTER USER 'tellebex'@'localhost' IDENTIFIED BY 'tellebex';
ALTER USER 'tellebex'@'127.0.0.1' IDENTIFIED BY 'tellebex';
GRANT ALL PRIVILEGES ON *.* TO 'tellebex'@'localhost';
GRANT ALL PRIVILEGES ON *.* TO 'tellebex'@'127.0.0.1';
DROP DATABASE IF EXISTS \`$AZIENDA_DB\`;
DROP DATABASE IF EXISTS \`$MASTER_DB\`;
CREATE DATABASE \`$MASTER_DB\` CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE DATABASE \`$AZIENDA_DB\` CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
FLUSH PRIVILEGES;
EOF
echo "loading master.sql into $MASTER_DB"
mariadb "$MASTER_DB" < master.sql
for f in $(ls azienda/*.sql | LC_ALL=C sort); do
  echo "loading $f into $AZIENDA_DB"
  mariadb "$AZIENDA_DB" < "$f"
done

# --- CUPS and the PDF printer ---
install -d -m 1777 "$PDF_DIR"
sed -i -e '/^#\?\s*Out\s/d' /etc/cups/cups-pdf.conf
echo "Out $PDF_DIR" >> /etc/cups/cups-pdf.conf
if ! lpstat -r 2>/dev/null | grep -q "is running"; then
  install -d /run/cups
  setsid cupsd </dev/null >/dev/null 2>&1
  for _ in $(seq 30); do lpstat -r 2>/dev/null | grep -q "is running" && break; sleep 1; done
fi
if ! lpstat -p PDF >/dev/null 2>&1; then
  ppd=$(ls /usr/share/ppd/cups-pdf/CUPS-PDF_opt.ppd /usr/share/ppd/cups-pdf/*.ppd 2>/dev/null | head -1)
  lpadmin -p PDF -E -v cups-pdf:/ -P "$ppd"
fi
cupsenable PDF
cupsaccept PDF
lpadmin -d PDF
echo "MariaDB ready: databases $MASTER_DB and $AZIENDA_DB, user tellebex/tellebex"
echo "Default printer: $(lpstat -d)"
echo "PDF output folder: $PDF_DIR"
